/*
 * Reports a bitmap result with an integer code and a feeds flag.
 */
package com.bytedance.bitmap.callback

import android.graphics.Bitmap

interface BitmapCallback {
    fun onBitmapResult(code: Int, bitmap: Bitmap?, isFeeds: Boolean)
}
