package com.edu.ev.latex.common.platform.graphics

import android.graphics.Paint

/**
 * Stroke style setting
 */
class StrokeStyle(
    /**
     * Return the stroke width
     */
    val width: Double,
    /**
     * Stroke cap styles
     */
    private val capStyle: Int,
    /**
     * Stroke join styles
     */
    private val joinStyle: Int,
    val miterLimit: Double = 10.0
) {

    /**
     * Gets the cap style
     */
    fun getCap(): Paint.Cap {
        // Unknown cap codes fall back to BUTT.
        return when (capStyle) {
            StrokeConstants.capButt -> Paint.Cap.BUTT
            StrokeConstants.capRound -> Paint.Cap.ROUND
            StrokeConstants.capSquare -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }
    }

    /**
     * Get the join style
     */
    fun getJoin(): Paint.Join {
        // Unknown join codes fall back to BEVEL.
        return when (joinStyle) {
            StrokeConstants.joinBevel -> Paint.Join.BEVEL
            StrokeConstants.joinMiter -> Paint.Join.MITER
            StrokeConstants.joinRound -> Paint.Join.ROUND
            else -> Paint.Join.BEVEL
        }
    }

}
