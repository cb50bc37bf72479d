package com.bytedance.bd.permission.wapper.view

import android.view.View

/**
 * Applies an animated value as the view's width and reports it as an int.
 */
internal class AnAnimatorWidthClosure(private val onUpdate: Function1<Int, Unit>?) : Function2<View?, Float, Unit> {
    override fun invoke(view: View?, width: Float) {
        // The float is truncated toward zero, so 12.9 becomes width 12; requestLayout is needed
        // for the new width to apply.
        view?.layoutParams?.width = width.toInt()
        view?.requestLayout()
        onUpdate?.invoke(width.toInt())
    }
}
