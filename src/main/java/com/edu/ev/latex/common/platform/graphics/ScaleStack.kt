package com.edu.ev.latex.common.platform.graphics

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import kotlin.math.min

/**
 * Stack of scales
 */
class ScaleStack {
    // necessary to register scales, because setScale occurs
    // out of save/restore, but needs to be correctly restored
    // when restoring to a previous saved state.

    private val xScales: MutableList<Float> = ArrayList()
    private val yScales: MutableList<Float> = ArrayList()

    /**
     * Base level scale 1, so the stack is never empty and pop must not remove it.
     */
    init {
        xScales.add(1f)
        yScales.add(1f)
    }

    private val topXIndex: Int
        get() = xScales.size - 1

    private val topYIndex: Int
        get() = yScales.size - 1

    fun setScale(scaleX: Float, scaleY: Float) {
        // Multiplies into the current level instead of replacing it, so nested scale(2,2) twice
        // yields 4.
        xScales[topXIndex] = scaleX(scaleX)
        yScales[topYIndex] = scaleY(scaleY)
    }

    /**
     * Accumulated scale X
     */
    val scaleX: Float
        get() = xScales[topXIndex]

    /**
     * Accumulated scale Y
     */
    val scaleY: Float
        get() = yScales[topYIndex]

    /**
     * Pops the top of the stack
     */
    fun pop() {
        // Both lists always have equal depth because push and pop touch them together.
        xScales.removeAt(topXIndex)
        yScales.removeAt(topYIndex)
    }

    /**
     * Push a new state
     */
    fun push() {
        // The new level starts as a copy of the current accumulated scale.
        xScales.add(scaleX)
        yScales.add(scaleY)
    }

    /**
     * Scales by the minimum scale
     */
    fun scaleByMinimum(size: Float): Float {
        // Uses the smaller axis so text never outgrows a squeezed dimension; scales 2 and 0.5 on
        // size 10 give 5.
        return min(scaleX, scaleY) * size
    }

    fun transformPath(path: Path): Path {
        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY)
        // Mutates the passed path in place and returns the same object.
        path.transform(matrix)
        return path
    }

    fun transformRect(rect: RectF): RectF {
        rect.left *= scaleX
        rect.right *= scaleX

        rect.bottom *= scaleY
        rect.top *= scaleY

        return rect
    }


    fun scaleX(n: Float): Float {
        return n * scaleX
    }

    fun scaleY(n: Float): Float {
        return n * scaleY
    }
}
