/*
 * A text span with a priority that draws in a colour resource with no underline and forwards
 * clicks to an optional callback.
 */
package com.bytedance.ep.basebusiness.uikit.utils

import android.content.Context
import android.text.TextPaint
import android.view.View
import com.bytedance.ep.uikit.widget.PrioritizedSpan

class ErrorLinkSpan(
    private val context: Context,
    private val color: Int,
    private val clickCallback: (() -> Unit)? = null,
    priority: Int = 0
) : PrioritizedSpan(priority) {
    override fun onClick(widget: View) {
        clickCallback?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // color is a resource id, resolved on every draw.
        ds.color = context.resources.getColor(color)
        // 去除超链接的下划线
        ds.isUnderlineText = false
    }
}
