/*
 * Shows a list of text rows anchored to the bottom, each row with its own color and optional click
 * listener, ending in a cancel row. addItem stores DialogItem entries in a list, and a BaseAdapter
 * renders that list into the NoScrollListView. initContentView appends the cancel row last and
 * wires up the list. The row count also drives layoutHeight, which is handed to the bottom
 * animation controller and decides in onViewCreated whether the dialog closes at once. Tapping any
 * row runs its listener, if it has one, and then dismisses the dialog.
 */
package com.bytedance.ep.basebusiness.fragment.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.fragment.app.FragmentManager
import com.bytedance.ep.basebusiness.fragment.dialog.anim.BottomDialogAnimController
import com.bytedance.ep.basebusiness.fragment.dialog.anim.DialogAnimController
import com.bytedance.ep.res.AppColors
import com.bytedance.ep.res.ErrorStrings
import com.bytedance.ep.res.IdResources
import com.bytedance.ep.res.LayoutRes2
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.uikit.widget.NoScrollListView
import java.util.ArrayList

class StandardBottomListDialog : ImmersionDialogFragment(), AdapterView.OnItemClickListener {
    override val closeOnTouchOutside: Boolean = true

    override fun getLayoutResId(): Int = LayoutRes2.standard_bottom_list_dialog

    /**
     * Holds one row's text, its text color as an actual color value rather than a resource id, and
     * its optional listener.
     */
    private class DialogItem {
        @ColorInt
        var textColor = 0
        var text: CharSequence? = null
        var clickListener: View.OnClickListener? = null
    }

    private val items = ArrayList<DialogItem>()
    /**
     * A color resource id, resolved against the list view in initContentView. The divider height
     * is in pixels.
     */
    private var itemDividerColor: Int = AppColors.item_divider
    private var itemDividerHeight: Int = 1

    // Each item is 50dp tall plus one pixel for its divider.
    private val layoutHeight: Float
        get() = ((UiUtils.dpToPx(50) + 1) * items.size).toFloat()

    /**
     * Because atTop defaults to true, each new item goes above the earlier ones. Adding A and then
     * B gives B, A, and the cancel row added later in initContentView ends up below both.
     */
    fun addItem(
            atTop: Boolean = true,
            charSequence: CharSequence,
            @ColorInt textColor: Int,
            listener: View.OnClickListener? = null
    ) {
        val item = DialogItem()
        item.textColor = textColor
        item.text = charSequence
        item.clickListener = listener
        if (atTop) {
            items.add(0, item)
        } else {
            items.add(item)
        }
        // Refreshes any list already bound to the adapter so the new row appears.
        adapter.notifyDataSetChanged()
    }

    override fun initContentView(parent: FrameLayout) {
        val layoutParams: ViewGroup.LayoutParams? = parent.layoutParams
        if (layoutParams != null) {
            // Gravity can only be set on FrameLayout params, but any other param type still gets
            // the size changes below.
            val params = if (layoutParams is FrameLayout.LayoutParams) layoutParams else null
            params?.gravity = Gravity.BOTTOM
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Assigning the params back makes the view apply the changed gravity and size.
        parent.layoutParams = layoutParams

        // The cancel row has no listener, so tapping it only dismisses the dialog through
        // onItemClick.
        addItem(false, getString(ErrorStrings.bottom_dialog_cancel), UiUtils.getFragmentColor(this, AppColors.cancel_text), null)

        val listView: ListView = parent.findViewById<NoScrollListView>(IdResources.list_view)
        listView.setDivider(ColorDrawable(UiUtils.getViewColor(listView, itemDividerColor)))
        listView.dividerHeight = itemDividerHeight
        listView.adapter = adapter
        listView.onItemClickListener = this
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Positions outside the list are ignored, but the dialog is still dismissed.
        if (position > -1 && position < items.size) {
            val item = items[position]
            item.clickListener?.run { onClick(view) }
        }
        dismissAllowingStateLoss()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // For example, with three rows at 3 pixels per dp, the height is (150 + 1) * 3 = 453. An
        // empty list gives zero, in which case the dialog is dismissed and the base view setup is
        // skipped.
        if (layoutHeight <= 0) {
            dismissAllowingStateLoss()
        } else {
            super.onViewCreated(view, savedInstanceState)
        }
    }

    override fun generateDialogAnimController(
            parent: View,
            mask: View
    ): DialogAnimController {
        // The controller receives the height computed from the row count, not a measured height.
        return BottomDialogAnimController(parent, mask, layoutHeight)
    }

    fun setItemDivider(@ColorRes itemDividerColor: Int, itemDividerHeight: Int) {
        this.itemDividerColor = itemDividerColor
        this.itemDividerHeight = itemDividerHeight
    }

    private val adapter = object : BaseAdapter() {
        override fun getCount() = items.size

        override fun getItem(position: Int) = items[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                view = LayoutInflater.from(context)
                        .inflate(LayoutRes2.bottom_list_item, parent, false)
                // The row's TextView is cached in the view's own tag under the item_text id, so
                // recycled rows skip the findViewById lookup.
                view.setTag(IdResources.item_text, view.findViewById(IdResources.item_text))
            }
            (view.getTag(IdResources.item_text) as? TextView)?.apply {
                text = items[position].text
                setTextColor(items[position].textColor)
            }
            return view
        }
    }

    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        val transition = manager.beginTransaction()
        transition.add(this, tag)
        transition.commitAllowingStateLoss()
    }
}
