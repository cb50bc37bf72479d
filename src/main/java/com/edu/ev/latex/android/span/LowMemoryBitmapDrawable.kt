/*
 * Variant of the placeholder bitmap drawable that uses ARGB_4444, half the bytes per pixel of
 * ARGB_8888, and leaves the bitmap unfilled.
 */
package com.edu.ev.latex.android.span

import android.content.res.Resources
import android.graphics.Bitmap

class LowMemoryBitmapDrawable(
    res: Resources,
    bitmapWidth: Float,
    bitmapHeight: Float,
    baseline: Int
) : ScaledBitmapDrawable(
    res = res,
    bitmapWidth = bitmapWidth.toInt(),
    bitmapHeight = bitmapHeight.toInt(),
    baseline = baseline,
    config = Bitmap.Config.ARGB_4444
) {

    override fun fillBackground() {
        // no placeholder fill; the new bitmap stays transparent
    }
}
