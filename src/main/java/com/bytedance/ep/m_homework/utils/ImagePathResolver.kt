/*
 * Checks whether a picked image's file can be shown as it is. If not, it re-encodes the image as a
 * JPEG in the app cache on a background thread.
 */
package com.bytedance.ep.m_homework.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Turns a picked image into a file the image view can show: jpg, png, webp and gif are shown as
 * they are, anything else that decodes is copied into the cache as a jpg first.
 */
object ImagePathResolver {

    private val directFormats = setOf("jpg", "jpeg", "png", "webp", "gif")

    /**
     * Reads the text after the last dot, lowercased. "IMG.JPG" passes, "scan.heic" fails, and a
     * null path or a name without an extension fails.
     */
    fun canDisplayDirectly(path: String?): Boolean =
        path != null && File(path).extension.lowercase() in directFormats

    /** Converts off the main thread and answers the jpg's path, or null when it can't be decoded. */
    fun resolveImagePath(context: Context, path: String?, callback: (String?) -> Unit) {
        // The callback runs on this new thread, not the caller's, so any UI work inside it must be
        // posted back.
        Thread {
            callback(convert(context, path))
        }.start()
    }

    private fun convert(context: Context, path: String?): String? {
        val bitmap = path?.let { BitmapFactory.decodeFile(it) } ?: return null
        // Named after the source file, so "/x/IMG_1.heic" becomes homework_IMG_1.jpg in the cache,
        // and a later file with the same name overwrites it.
        val target = File(context.cacheDir, "homework_${File(path).nameWithoutExtension}.jpg")
        return try {
            // Quality is 90. Any write error makes the result null, and finally recycles the
            // bitmap in both cases.
            FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            target.absolutePath
        } catch (e: Exception) {
            null
        } finally {
            bitmap.recycle()
        }
    }
}
