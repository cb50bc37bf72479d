/*
 * Tells the LRU cache that each Bitmap costs its byteCount, the unit its byte limits count in.
 */
package com.edu.classroom.courseware.api.imagepipeline.cache

import android.graphics.Bitmap
import com.facebook.imagepipeline.cache.ValueDescriptor

internal object BitmapSizeEstimator : ValueDescriptor<Bitmap> {
    override fun getSizeInBytes(value: Bitmap): Int {
        return value.byteCount
    }
}
