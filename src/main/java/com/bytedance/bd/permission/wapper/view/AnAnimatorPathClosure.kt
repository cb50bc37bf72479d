/*
 * Moves a view along a measured path, turning each animated value into a point on that path and
 * placing the view there.
 */
package com.bytedance.bd.permission.wapper.view

import android.graphics.PathMeasure
import android.view.View

internal class AnAnimatorPathClosure(private val pathMeasure: PathMeasure) : Function2<View?, Float, Unit> {
    override fun invoke(view: View?, fraction: Float) {
        val position = FloatArray(2)
        pathMeasure.getPosTan(fraction, position, null)
        val x = position[0]
        val y = position[1]

        view?.x = x
        view?.y = y
    }
}
