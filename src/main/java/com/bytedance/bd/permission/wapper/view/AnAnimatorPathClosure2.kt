/*
 * Turns each animated value into a point on a measured path and hands the view, with that x and y,
 * to a callback that decides what to do.
 */
package com.bytedance.bd.permission.wapper.view

import android.graphics.PathMeasure
import android.view.View

internal class AnAnimatorPathClosure2(private val pathMeasure: PathMeasure, private val onUpdate: Function3<View?, Float, Float, Unit>) : Function2<View?, Float, Unit> {
    override fun invoke(view: View?, fraction: Float) {
        val position = FloatArray(2)
        pathMeasure.getPosTan(fraction, position, null)
        val x = position[0]
        val y = position[1]
        onUpdate(view, x, y)
    }
}
