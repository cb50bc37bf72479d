/*
 * Binds one material row. It reads the selection, highlight and folder-click handlers as optional
 * dependencies, then wires the clicks and fills in size, icon, name and check state. A click on
 * the check view always toggles selection. A row click opens the folder only for type 2 when the
 * folder listener allows it, and otherwise toggles selection. A missing dependency turns its
 * feature off instead of failing.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ep.basebusiness.recyclerview.ItemViewHolder
import com.bytedance.ep.m_teaching_share.R
import com.bytedance.ep.m_teaching_share.fragment.course_material.util.MaterialIconHelper
import com.bytedance.ep.m_teaching_share.search.HighlightProvider
import com.bytedance.ep.m_teaching_share.search.SelectionListener
import com.bytedance.ep.m_teaching_share.widget.CheckView
import com.bytedance.ep.utils.formatFileSize

/**
 * 表示作业资料的ViewHolder
 */
class MaterialViewHolder(itemView: View) : ItemViewHolder<MaterialItem>(itemView) {
    override fun bindItem(item: MaterialItem) {
        // Each of these may be null, and every use below is null-guarded.
        val selectionListener = getDependency(SelectionListener::class.java)
        val highlightProvider = getDependency(HighlightProvider::class.java)
        val folderClickListener = getDependency(FolderClickListener::class.java)

        val materialNode = item.material.materialNode

        itemView.findViewById<CheckView>(R.id.check_view).setOnClickListener {
            // 勾选
            selectionListener?.onSelectionChanged(item.material, adapterPosition)
        }

        itemView.setOnClickListener {
            // For example, a type 2 folder whose listener returns false from canFolderOpenable
            // falls to the else branch and is selected like a file.
            when {
                // 2 为文件夹类型
                materialNode.defaultType == 2 && folderClickListener != null && folderClickListener.canFolderOpenable() -> {
                    // 非勾选
                    folderClickListener.onFolderClick(adapterPosition, item.material.materialNode)
                }
                else -> {
                    // 点击item触发勾选
                    selectionListener?.onSelectionChanged(item.material, adapterPosition)
                }
            }
        }

        // Size is shown before the folder check and then hidden for type 2; a null size shows an
        // empty label.
        itemView.findViewById<TextView>(R.id.tv_size).apply {
            // Visibility is reset on every bind because a recycled view may still be GONE from an
            // earlier folder row.
            visibility = View.VISIBLE
            materialNode.size?.let {
                text = formatFileSize(it)
            } ?: run { text = "" }
        }
        if (materialNode.defaultType == 2) {
            itemView.findViewById<TextView>(R.id.tv_size).visibility = View.GONE
        }

        itemView.findViewById<ImageView>(R.id.iv_icon).apply {
            val type = materialNode.defaultType
            MaterialIconHelper.setIconByType(this, type)
        }

        itemView.findViewById<TextView>(R.id.tv_name).apply {
            // When there is no highlight provider, or it returns null, the plain name is shown.
            text = highlightProvider?.getHighlightCharSequence(materialNode.name) ?: materialNode.name
        }

        // The check view stays unchecked when no selection listener is present.
        itemView.findViewById<CheckView>(R.id.check_view).setChecked(selectionListener?.isSelected(item.material)
                ?: false)
    }
}
