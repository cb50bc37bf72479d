/*
 * Serves decoded bitmaps from files in the request's image directory and falls back to an inner
 * file producer when the file is missing. The file name is the request's cache key followed by its
 * extension. An existing file is decoded on the IO scheduler by DiskBitmapSingleOnSubscribe, and
 * success is reported with disk_cache_used=1 and the elapsed time. Otherwise the listener gets
 * disk_cache_used=0, and DiskFileConsumer decodes whatever file the inner producer delivers. In
 * both paths a bitmap is wrapped in a CloseableReference released by SimpleBitmapReleaser.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.SystemClock
import com.edu.classroom.courseware.api.imagepipeline.utils.BitmapUtils
import com.edu.classroom.courseware.api.imagepipeline.listener.putProduceTime
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.facebook.common.references.CloseableReference
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 *解码disk中的缓存
 */
class DiskBitmapFetchProducer(private val innerProducer: Producer<File>) : Producer<CloseableReference<Bitmap>> {
    val name: String
        get() = "DiskBitmapFetchProducer"

    /**
     * Set on each produceResults call and read later in the asynchronous success callback to
     * compute the produce time.
     */
    private var startTime = 0L

    @Synchronized
    @SuppressLint("CheckResult")
    override fun produceResults(consumer: Consumer2<CloseableReference<Bitmap>>, context: ProducerContext) {
        val request: ImageRequest2 = context.getProducerContext()
        startTime = SystemClock.uptimeMillis()
        // For a key of "abc" and the default extension, this gives "abc.webp".
        val fileName = request.getUsefulCacheKey(context.getUrlMapper()) + request.extension
        val decodeDir = context.getRequestId()
        val file = File(decodeDir, fileName)
        if (file.exists()) {
            CoursewareLogger.INSTANCE.d("DiskBitmapFetchProducer#produceResults file exists fileName:$fileName")
            // On failure the Single deletes the unreadable file, so once the delete succeeds, the
            // next request for the key takes the inner-producer branch.
            Single.create(DiskBitmapSingleOnSubscribe(file, fileName))
                    .subscribeOn(Schedulers.io())
                    .subscribe(Consumer {
                        CoursewareLogger.INSTANCE.d("DiskBitmapFetchProducer#produceResults decode bitmap success")
                        val extra = hashMapOf("disk_cache_used" to "1")
                        putProduceTime(extra, SystemClock.uptimeMillis() - startTime)
                        // On this path, start is reported only after decoding succeeds, so the
                        // extra map can carry the measured time.
                        context.getListener().onProducerStart(request, name, extra)
                        consumer.onNewResult(it)
                    }, Consumer {
                        CoursewareLogger.INSTANCE.d("DiskBitmapFetchProducer#produceResults decode bitmap failed")
                        context.getListener().onProducerFailure(request, name, it, null)
                        consumer.onFailure(it)
                    })
        } else {
            CoursewareLogger.INSTANCE.d("DiskBitmapFetchProducer#produceResults file not exists fileName:$fileName")
            val extra = mapOf("disk_cache_used" to "0")
            context.getListener().onProducerStart(request, name, extra)
            innerProducer.produceResults(DiskFileConsumer(consumer), context)
        }
    }

    private fun toCloseableReference(bitmap: Bitmap): CloseableReference<Bitmap> {
        return CloseableReference.of(bitmap, com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser.getInstance())
    }

    inner class DiskFileConsumer(private val innerConsumer: Consumer2<CloseableReference<Bitmap>>) : Consumer2<File> {

        @Synchronized
        override fun onFailure(e: Throwable?) {
            innerConsumer.onFailure(e)
        }

        @Synchronized
        override fun onNewResult(newResult: File) {
            // Decoding runs on the thread the inner producer delivers on, not on a scheduler
            // chosen here.
            val bitmap = BitmapUtils.decodeBitmap(newResult)
            if (bitmap != null && !bitmap.isRecycled) {
                innerConsumer.onNewResult(toCloseableReference(bitmap))
            } else {
                // Goes through this class's onFailure so that decode failures reach the wrapped
                // consumer the same way upstream errors do.
                onFailure(RuntimeException("Bitmap decode failed or recycled"))
            }
        }

    }


}
