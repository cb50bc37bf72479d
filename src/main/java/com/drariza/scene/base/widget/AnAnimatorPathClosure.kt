/*
 * Moves a view along a path, treating each animated value as a distance along it and setting x and
 * y from that point.
 */
package com.drariza.scene.base.widget

import android.graphics.PathMeasure
import android.view.View

internal class AnAnimatorPathClosure(private val pathMeasure: PathMeasure): (View?, Float) -> Unit{
    override fun invoke(v: View?, value: Float) {
        // 根据距离取路径上对应点的坐标
        val position = FloatArray(2)
        // PathMeasure clamps the distance to the path's length.
        pathMeasure.getPosTan(value, position, null)
        val pointX = position[0]  // 获取出其X，Y坐标
        val pointY = position[1]
        v?.let {
            it.x = pointX
            it.y = pointY
        }

    }

}
