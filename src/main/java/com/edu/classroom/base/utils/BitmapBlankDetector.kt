/*
 * Blank-screen check for views: the drawing is captured synchronously on the subscribing thread,
 * checked for a single colour on the computation scheduler, and the result is delivered on the
 * main thread. Callers must subscribe on the main thread because drawing a view belongs there. The
 * captured bitmap is recycled once it has been checked.
 */
package com.edu.classroom.base.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Tells whether a view shows a blank screen: its drawing, taken on the calling (main) thread at a
 * quarter of its size, is checked off the main thread for a single colour.
 */
object BitmapBlankDetector {
    /**
     * Linear factor: a 1080x1920 view is captured as a 270x480 bitmap, a sixteenth of the pixels
     * to compare.
     */
    private const val SCALE = 0.25f

    /**
     * Emits true when the view draws one colour only, on the main thread; errors when the view has
     * no size yet.
     */
    @JvmStatic
    fun checkBlank(view: View): Single<Boolean> =
        Single.fromCallable { capture(view) }
            .observeOn(Schedulers.computation())
            .map { bitmap ->
                try {
                    // Any pixel that differs from the first one gives false, so a 2x2 capture with
                    // one odd pixel is not blank.
                    isBlank(bitmap)
                } finally {
                    // Runs even if the check throws, so the bitmap's memory is always released.
                    bitmap.recycle()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())

    private fun capture(view: View): Bitmap {
        // Before layout the width and height are 0, and the failed require reaches the subscriber
        // as an error.
        require(view.width > 0 && view.height > 0) { "view not laid out" }
        // maxOf keeps each side at least 1 pixel: a 3-pixel-wide view scales to 0.75, which
        // truncates to 0 and becomes 1.
        val bitmap = Bitmap.createBitmap(
            maxOf(1, (view.width * SCALE).toInt()),
            maxOf(1, (view.height * SCALE).toInt()),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Scaling the canvas lets the view draw its full-size content into the quarter-size
        // bitmap.
        canvas.scale(SCALE, SCALE)
        view.draw(canvas)
        return bitmap
    }

    /** True when every pixel of the bitmap has the colour of its first one. */
    @JvmStatic
    fun isBlank(bitmap: Bitmap): Boolean {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // capture always makes a bitmap of at least 1x1, so index 0 exists.
        val first = pixels[0]
        return pixels.all { it == first }
    }
}
