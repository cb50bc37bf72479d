/*
 * Inserts a new MediaStore image row and writes the PNG into it. If any step fails, it removes the
 * row again. The result goes to the callback on the calling thread.
 */
package com.bytedance.ep.foundation.media

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

/** Saves pictures into the device's photo album. */
object ImageSaver {

    /**
     * Writes the bitmap as a PNG into Pictures and answers (true, its uri) or (false, null).
     */
    fun saveBitmap(context: Context, bitmap: Bitmap, callback: (Boolean, Uri?) -> Unit) {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            // The name carries the current time in milliseconds, as in IMG_<millis>.png, so saves
            // made in different milliseconds get different names.
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val uri = try {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: RuntimeException) {
            null
        }
        val saved = uri != null && try {
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } == true
        } catch (e: Exception) {
            false
        }
        // A row that was inserted but not written is deleted, so a failed save leaves no empty
        // entry in the album.
        if (!saved && uri != null) {
            resolver.delete(uri, null, null)
        }
        callback(saved, if (saved) uri else null)
    }
}
