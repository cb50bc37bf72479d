/*
 * Keeps a left drawable level with the first wrapped line.
 */
package com.drariza.scene.base.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView whose left drawable stays beside the first line when the text wraps, instead of being
 * centred on all its lines.
 */
class DrawableLeftTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        val left = compoundDrawables[0]
        if (left != null && lineCount > 1) {
            // TextView centres the drawable in the content height. With lineHeight 40 and content
            // 160 the offset is -60, which moves the drawable's centre from 80 to 20, the middle
            // of the first line.
            val offset = (lineHeight - (height - compoundPaddingTop - compoundPaddingBottom)) / 2
            left.setBounds(0, offset, left.intrinsicWidth, offset + left.intrinsicHeight)
        }
        super.onDraw(canvas)
    }
}
