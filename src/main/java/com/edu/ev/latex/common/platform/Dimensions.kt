/*
 * Converts dp values to whole device pixels by display density, truncating toward zero, and reads
 * horizontal dpi.
 */
package com.edu.ev.latex.common.platform

import android.content.Context

fun Context.dip(dp: Float): Int {
    return (dp * resources.displayMetrics.density).toInt()
}

fun Context.dip(dp: Int): Int {
    return (dp * resources.displayMetrics.density).toInt()
}

fun Context.xdpi(): Float {
    return resources.displayMetrics.xdpi
}
