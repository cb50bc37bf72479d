/*
 * Decodes one cached file for a Single and emits a bitmap reference that SimpleBitmapReleaser will
 * free when closed.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import android.graphics.Bitmap
import com.edu.classroom.courseware.api.imagepipeline.utils.BitmapUtils
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.facebook.common.references.CloseableReference
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File

internal class DiskBitmapSingleOnSubscribe(private val file: File, private val fileName: String) : SingleOnSubscribe<CloseableReference<Bitmap>> {
    override fun subscribe(emitter: SingleEmitter<CloseableReference<Bitmap>>) {
        val bitmap = BitmapUtils.decodeBitmap(file)
        if (bitmap != null && !bitmap.isRecycled) {
            emitter.onSuccess(CloseableReference.of(bitmap, com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser.getInstance()))
        } else {
            // A null or recycled bitmap marks the file as unusable, so it is deleted before the
            // error is emitted. If the delete throws, that is only logged and the error is still
            // emitted.
            try {
                file.delete()
            } catch (e: Exception) {
                CoursewareLogger.INSTANCE.d("DiskBitmapFetchProducer#produceResults file exists delete fileName:$fileName failed")
            }
            emitter.onError(RuntimeException("Bitmap decode failed or recycled"))
        }
    }

}
