/*
 * Decodes an image file into a Bitmap, returning null rather than throwing when the path is not an
 * existing regular file or reading fails; failures are logged.
 */
package com.edu.classroom.courseware.api.imagepipeline.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import java.io.File
import java.io.FileInputStream

object BitmapUtils {
    fun decodeBitmap(file: File): Bitmap? {
        var inputStream: FileInputStream? = null
        try {
            if (!file.isFile || !file.exists()) {
                CoursewareLogger.INSTANCE.i("BitmapUtils decodeBitmap file not exists")
                return null
            }
            val opt = BitmapFactory.Options()
            opt.inPurgeable = true
            // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
            opt.inPreferredConfig = Bitmap.Config.RGB_565
            inputStream = FileInputStream(file)
            val bitmap = BitmapFactory.decodeStream(inputStream, null, opt)
            inputStream.close()
            return bitmap
        } catch (e: Exception) {
            CoursewareLogger.INSTANCE.e("BitmapUtils decodeBitmap error", e)
            return null
        } finally {
            try {
                // Repeats the close for the exception path; closing an already closed
                // FileInputStream does nothing.
                inputStream?.close()
            } catch (e: Exception) {
                CoursewareLogger.INSTANCE.e("BitmapUtils decodeBitmap close error", e)
            }
        }
    }
}
