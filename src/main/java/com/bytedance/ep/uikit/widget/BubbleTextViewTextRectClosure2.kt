/*
 * Supplies a new, empty Rect on each invocation.
 */
package com.bytedance.ep.uikit.widget

import android.graphics.Rect

internal object BubbleTextViewTextRectClosure2 : () -> Rect {
    override fun invoke() = Rect()
}
