/*
 * Encodes a bitmap as lossless PNG into an okio ByteString. Android ignores the quality value of
 * 100 for PNG. Any failure during compression or copying is logged and returns null instead of
 * throwing.
 */
@file:JvmName("BitmapByteStrings")

package com.edu.classroom.base.utils

import android.graphics.Bitmap
import com.edu.classroom.base.log.ClassroomLogger
import okio.ByteString.Companion.readByteString
import java.io.ByteArrayOutputStream

//region bitmap
/**
 * Bitmap 转 ByteString
 */
fun Bitmap.toByteString() = try {
    ByteArrayOutputStream().let { os ->
        compress(Bitmap.CompressFormat.PNG, 100, os)
        os.toByteArray().also {
            os.close()
        }
    }.let {
        // Reads back exactly as many bytes as the compressed in-memory buffer holds.
        it.inputStream().readByteString(it.size)
    }
} catch (th: Throwable) {
    ClassroomLogger.INSTANCE.e("ByteStringUtils: Bitmap toByteString fail", th)
    null
}
//endregion
