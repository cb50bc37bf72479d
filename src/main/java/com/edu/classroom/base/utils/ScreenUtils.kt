/*
 * Returns the current display height in pixels from the context's resources.
 */
package com.edu.classroom.base.utils

import android.content.Context

class ScreenUtils {
    companion object {
        @JvmStatic
        fun getScreenHeight(ctx: Context) = ctx.resources.displayMetrics.heightPixels
    }
}
