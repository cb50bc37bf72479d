package com.edu.classroom.courseware.api.imagepipeline.cache

import android.graphics.Bitmap
import i.i.g.f.a0

internal object BitmapSizeEstimator : a0<Bitmap> {
    override fun a(value: Bitmap): Int {
        // Charges each entry its full byteCount, so an RGB_565 bitmap costs half an ARGB_8888 one.
        return value.byteCount
    }
}
