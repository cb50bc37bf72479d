package com.bytedance.ep.utils

import com.bytedance.ep.uikit.pagerindicator.color.ArgbEvaluator

/** The colour a fraction of the way from one colour to another. */
object ColorGradientUtil {
    @JvmStatic
    fun gradientColor(startColor: Int, endColor: Int, fraction: Float): Int = ArgbEvaluator.evaluate(fraction, startColor, endColor)
}
