package com.bytedance.flutter.bd_background_media_control

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.URL
import java.util.concurrent.Executors

/**
 * Loads the cover of the playing media (an http(s) URL or a local file) off the main thread and
 * answers on the main thread; a width or height of -1 keeps the image's own size.
 */
object BitmapLoader {
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    interface Callback {
        fun onSuccess(bitmap: Bitmap?)

        fun onFailure(e: Throwable?)
    }

    fun loadBitmap(uri: Uri, width: Int, height: Int, callback: Callback) {
        executor.execute {
            try {
                val bytes = when (uri.scheme) {
                    "http", "https" -> URL(uri.toString()).openStream().use { it.readBytes() }
                    else -> File(uri.path ?: "").readBytes()
                }
                var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    ?: throw IllegalArgumentException("not an image: $uri")
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
                }
                mainHandler.post { callback.onSuccess(bitmap) }
            } catch (e: Throwable) {
                mainHandler.post { callback.onFailure(e) }
            }
        }
    }

    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
