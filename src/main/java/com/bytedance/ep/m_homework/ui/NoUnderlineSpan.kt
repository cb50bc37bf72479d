/*
 * Colours the span's text with a colour resource resolved through the context and turns off
 * underlining; clicking the span does nothing.
 */
package com.bytedance.ep.m_homework.ui

import android.content.Context
import android.text.TextPaint
import android.view.View
import com.bytedance.ep.uikit.widget.PrioritizedSpan

class NoUnderlineSpan(
        private val context: Context,
        private val colorRes: Int
) : PrioritizedSpan() {
    override fun onClick(widget: View) {
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = context.getColor(colorRes)
        ds.isUnderlineText = false
    }
}
