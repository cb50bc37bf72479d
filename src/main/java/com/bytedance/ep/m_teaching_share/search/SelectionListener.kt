/*
 * Reports a selection change for data at a list position and answers whether data is selected.
 */
package com.bytedance.ep.m_teaching_share.search

import com.bytedance.ep.m_teaching_share.model.ISelectableData

internal interface SelectionListener {

    fun onSelectionChanged(data: ISelectableData, position: Int)

    fun isSelected(data: ISelectableData): Boolean

}
