package com.bytedance.bd.permission.wapper.view

import android.view.View

/**
 * Applies an animated value as the view's height and reports it as an int.
 */
internal class AnAnimatorHeightClosure(private val onUpdate: Function1<Int, Unit>?) : Function2<View?, Float, Unit> {
    override fun invoke(view: View?, height: Float) {
        view?.layoutParams?.height = height.toInt()
        // Layout params change alone does not resize the view; requestLayout makes the new height
        // take effect on the next layout pass.
        view?.requestLayout()
        onUpdate?.invoke(height.toInt())
    }
}
