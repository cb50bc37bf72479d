/*
 * Pairs a SelectableCourseMaterial with the item_course_material layout. It creates a
 * MaterialViewHolder for the inflated view, which then binds this item.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.viewholder

import android.view.View
import com.bytedance.ep.basebusiness.recyclerview.ViewItem
import com.bytedance.ep.m_teaching_share.R
import com.bytedance.ep.m_teaching_share.fragment.course_material.model.SelectableCourseMaterial

/**
 * 表示作业资料的item
 */
class MaterialItem(val material: SelectableCourseMaterial) : ViewItem {
    override fun getLayoutRes(): Int = R.layout.item_course_material
    override fun createHolder(view: View): MaterialViewHolder = MaterialViewHolder(view)
}
