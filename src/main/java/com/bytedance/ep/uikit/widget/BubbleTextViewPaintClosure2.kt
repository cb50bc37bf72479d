/*
 * Supplies a new anti-aliased, linear-text Paint each time it is invoked.
 */
package com.bytedance.ep.uikit.widget

import android.graphics.Paint

internal object BubbleTextViewPaintClosure2 : () -> Paint {
    override fun invoke() = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
}
