/*
 * Maps a material's type number to a drawable and sets it on the given ImageView.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.util

import android.widget.ImageView
import com.bytedance.ep.m_teaching_share.R

/**
 * 根据类型给资料设置icon
 */
object MaterialIconHelper {

    public fun setIconByType(icon: ImageView, type: Int) {
        // Any type other than 2 or 201 to 204 gets bg_unknow. This includes the 0 that defaultType
        // returns for a node with no types.
        val iconRes = when (type) {
            2 -> R.drawable.bg_folder
            201 -> R.drawable.bg_image
            202 -> R.drawable.bg_word
            203 -> R.drawable.bg_document
            204 -> R.drawable.bg_video
            else -> R.drawable.bg_unknow
        }
        icon.setImageResource(iconRes)
    }
}
