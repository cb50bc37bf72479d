/*
 * Callback for folder rows. The view holder checks canFolderOpenable before passing a click to
 * onFolderClick.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.viewholder

import com.bytedance.ep.m_teaching_share.fragment.course_material.model.MaterialNode

interface FolderClickListener {
    fun canFolderOpenable(): Boolean

    fun onFolderClick(position: Int, materialNode: MaterialNode)
}
