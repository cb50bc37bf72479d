/*
 * Finds the point at the given distance along the measured path and passes the view and the
 * point's coordinates to onUpdate.
 */
package com.drariza.scene.base.widget

import android.graphics.PathMeasure
import android.view.View

internal class AnAnimatorPathClosure2(private val pathMeasure: PathMeasure, private val onUpdate: (v: View?, x: Float, y: Float) -> Unit): (View?, Float) -> Unit{
    override fun invoke(v: View?, value: Float) {
        // 根据距离取路径上对应点的坐标
        val position = FloatArray(2)
        pathMeasure.getPosTan(value, position, null)
        val pointX = position[0]  // 获取出其X，Y坐标
        val pointY = position[1]
        // The view may be null; onUpdate is called either way.
        onUpdate.invoke(v,pointX,pointY)

    }

}
