/*
 * Displays the selected media as a strip of thumbnails and marks at most one of them with a mask
 * view. selectedId keeps the marked item across rebinds, and selectedHolder is the holder whose
 * mask is currently shown, so it can be hidden when the mark moves. The activity moves the mark
 * with selectModel, which triggers a payload rebind. A tap toggles the mark and, when it marks a
 * new item, reports it through onItemClick.
 */
package com.bytedance.ep.m_chooser.impl.preview

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ep.MediaModel
import com.bytedance.ep.i_chooser.IChooserModel
import com.bytedance.ep.m_chooser.ChooserIds
import com.bytedance.ep.m_chooser.LayoutRes2
import com.facebook.drawee.view.SimpleDraweeView

class ThumbnailAdapter(
    private val activity: Activity,
    private val onItemClick: (MediaModel, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced wholesale by setItems; positions index into this list.
     */
    private val items = mutableListOf<MediaModel>()

    private var selectedHolder: ThumbnailViewHolder? = null

    /**
     * Used in full binds to decide which recycled holder shows the mask.
     */
    private var selectedId: Long? = null

    fun setItems(items: List<MediaModel>) {
        if (this.items.isNotEmpty()) {
            this.items.clear()
        }
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Matches by id, not by identity. It clears the old mask first, so an id not in the list
     * leaves nothing marked and returns -1. A found item is rebound with a payload, which only
     * moves the mask.
     */
    fun selectModel(mediaModel: IChooserModel): Int {
        val index = items.indexOfFirst { item -> item.id == mediaModel.id }
        selectedHolder?.maskView?.visibility = View.GONE
        selectedHolder = null
        selectedId = if (index == -1) null else items[index].id
        if (index != -1) {
            notifyItemChanged(index, "update_select_state")
        }
        return index
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A payload rebind skips the image reload and only moves the mask onto this holder.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is ThumbnailViewHolder) {
                selectedHolder?.maskView?.visibility = View.GONE
                holder.maskView.visibility =
                    View.VISIBLE
                selectedHolder = holder
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ThumbnailViewHolder(
            activity.layoutInflater.inflate(
                LayoutRes2.select_image_preview_show_header_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ThumbnailViewHolder) {
            val model = items[position]
            // Holders are recycled, so the mask is recomputed from selectedId. A holder that was
            // marked but now shows another item is dropped from selectedHolder.
            if (selectedId != null && model.id == selectedId) {
                holder.maskView.visibility = View.VISIBLE
                selectedHolder = holder
            } else {
                holder.maskView.visibility = View.GONE
                if (selectedHolder === holder) selectedHolder = null
            }
            // filePath is a local path, turned into a file URI for the drawee view.
            holder.imageView.setImageURI(
                Uri.parse(
                    "file://" + model.filePath
                )
            )
            // Tapping the marked thumbnail unmarks it without calling back. Tapping another one
            // moves the mark and reports the position captured at bind time.
            holder.imageView.setOnClickListener {
                if (holder.maskView.visibility == View.VISIBLE) {
                    holder.maskView.visibility = View.GONE
                    selectedHolder = null
                    selectedId = null
                } else {
                    selectedHolder?.maskView?.visibility = View.GONE
                    holder.maskView.visibility = View.VISIBLE
                    this@ThumbnailAdapter.onItemClick(model, position)
                    selectedHolder = holder
                    selectedId = model.id
                }
            }
        }
    }

    private class ThumbnailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<SimpleDraweeView>(ChooserIds.chooser_sdv_selected_image)
        val maskView = itemView.findViewById<ImageView>(ChooserIds.iv_preview_selected_mask)
    }
}
