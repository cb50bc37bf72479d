/*
 * Turns a request's PDF file into a Bitmap of the request's width and height and hands it to the
 * consumer as a CloseableReference. produceResults rejects an empty URL or a non-positive size. It
 * then looks for the PDF in the directory named by context.requestId: if the file is present it is
 * rendered directly, otherwise the inner producer fetches it and PdfFileConsumer renders the
 * result. After a successful render the source PDF is deleted, and a copy of the bitmap is
 * compressed to WebP on an IO thread.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import android.annotation.SuppressLint
import android.graphics.Bitmap
import com.bytedance.common.utility.Logger
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteRenderHelper
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers
import pdf.renderer.AbstractPdfRenderer
import pdf.renderer.PdfiumPdfRenderer
import java.io.File

/**
 * 单独组件的pdf转图片类
 * 输入File -> 输出Bitmap
 */
class SinglePdfConvert2BitmapProducer(private val innerProducer: Producer<File>) :
    Producer<CloseableReference<Bitmap>> {

    val producerName: String
        get() = "SinglePdfConvert2BitmapProducer"

    /**
     * Synchronized, so calls to produceResults on one instance run one at a time.
     */
    @SuppressLint("CheckResult")
    @Synchronized
    override fun produceResults(
        consumer: Consumer2<CloseableReference<Bitmap>>,
        context: ProducerContext
    ) {
        val imageRequest = context.producerContext
        if (imageRequest.url.isEmpty()) {
            val exception = IllegalArgumentException("Pdf render error, url is null")
            context.listener.onProducerFailure(
                imageRequest,
                producerName, exception, null
            )
            consumer.onFailure(exception)
            return
        }
        // Bitmap.createBitmap below needs positive dimensions, so a zero or negative width or
        // height fails here, reported with a null extra map.
        if (imageRequest.width <= 0 || imageRequest.height <= 0) {
            val exception =
                IllegalArgumentException("Pdf render error, view size can't be zero,  check request width and height")
            context.listener.onProducerFailure(
                imageRequest,
                producerName, exception, null
            )
            consumer.onFailure(exception)
            return
        }
        // For example, cache key abc with extension .pdf looks for abc.pdf inside the
        // context.requestId directory.
        val diskCacheId = "${imageRequest.getUsefulCacheKey(context.urlMapper)}${imageRequest.extension}"
        val sourceFile = File(context.requestId, diskCacheId)
        val renderer = KeynoteRenderHelper.getRenderer()
        if (sourceFile.exists()) {
            CoursewareLogger.INSTANCE.d("SinglePdfConvert2BitmapProducer#produceResults convert pdf start request:$imageRequest")
            // On this path the cache hit is reported only after a successful render, and a failure
            // is sent to the context listener as well as the consumer.
            renderPdf(renderer, sourceFile, context, consumer, true)
        } else {
            // On a cache miss, the start event is sent before fetching, and render failures later
            // reach only the consumer.
            context.listener.onProducerStart(
                imageRequest, producerName,
                mapOf("disk_pdf_cache_used" to "0")
            )
            innerProducer.produceResults(
                PdfFileConsumer(renderer, context, consumer),
                context
            )
        }

    }

    @SuppressLint("CheckResult")
    private fun renderPdf(
        renderer: AbstractPdfRenderer,
        sourceFile: File,
        context: ProducerContext,
        consumer: Consumer2<CloseableReference<Bitmap>>,
        usePdfCache: Boolean
    ) {
        val imageRequest = context.producerContext
        // The Pdfium renderer gets RGB_565 at two bytes per pixel, and the others get ARGB_8888 at
        // four; a 1000x500 request takes 1,000,000 bytes against 2,000,000.
        val config =
            if (renderer is PdfiumPdfRenderer) Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888
        val bitmap =
            Bitmap.createBitmap(imageRequest.width, imageRequest.height, config)
        val callback = object : AbstractPdfRenderer.RenderCallback {
            override fun onSuccess(index: Int) {
                CoursewareLogger.INSTANCE.d("SinglePdfConvert2BitmapProducer#produceResults convert pdf success request:$imageRequest")
                if (usePdfCache) {
                    context.listener.onProducerStart(
                        imageRequest, producerName,
                        mapOf("disk_pdf_cache_used" to "1")
                    )
                }
                // copy can return null, in which case the bitmap is still delivered but nothing is
                // saved.
                val saveCopy: Bitmap? = bitmap.copy(bitmap.config, false)
                val closeRef = CloseableReference.of<Bitmap>(
                    bitmap,
                    SimpleBitmapReleaser.getInstance()
                )
                consumer.onNewResult(closeRef)
                try {
                    // The PDF is removed after every successful render, so a later request for the
                    // same key finds no file and fetches again through the inner producer.
                    sourceFile.delete()
                } catch (e: Exception) {
                    if (Logger.debug()) {
                        e.printStackTrace()
                    }
                }
                // With key abc, saveName is abc.webp, and BitmapSaver appends its own suffixes,
                // writing abc.webp.temp and renaming it to abc.webp.webp.
                val saveName = "${imageRequest.getUsefulCacheKey(context.urlMapper)}.webp"
                // Saving happens in the background on a copy of the bitmap handed to the
                // consumer, so the consumer may release its bitmap at any time.
                saveCopy?.let { saveBitmap(it, context.requestId, saveName) }
            }

            override fun onError(e: Throwable?) {
                CoursewareLogger.INSTANCE.d("SinglePdfConvert2BitmapProducer#produceResults convert pdf failed request:$imageRequest")
                if (usePdfCache) {
                    context.listener.onProducerFailure(
                        imageRequest, producerName, e, null
                    )
                }
                consumer.onFailure(e)
            }
        }
        // Only page index 0 is rendered, into the bitmap created above.
        renderer.render(sourceFile.absolutePath, 0, bitmap, callback)
    }

    /**
     * 直接使用文件流保存图片
     */
    private fun saveBitmap(bitmap: Bitmap, cacheDir: String, cacheName: String) {
        // Fire-and-forget: the subscription is not kept, and errors are printed only in debug
        // builds.
        Single.create(BitmapSaver(cacheName, cacheDir, bitmap))
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { e ->
                if (Logger.debug()) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * Writes the bitmap to a temp file and renames it, so the final name never points at a partly
     * written file.
     */
    private class BitmapSaver(
        private val cacheName: String,
        private val cacheDir: String,
        private val bitmap: Bitmap
    ) : SingleOnSubscribe<Boolean> {
        override fun subscribe(emitter: SingleEmitter<Boolean>) {
            CoursewareLogger.INSTANCE.d("SinglePdfConvert2BitmapProducer#saveBitmap2File fileName:$cacheName")
            val saveFile = File(cacheDir, "$cacheName.webp")
            val saveTempFile = File(cacheDir, "$cacheName.temp")

            try {
                // Compressed as WEBP at quality 90; use closes the stream even if compress throws.
                saveTempFile.outputStream().use { fs ->
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 90, fs)
                }
            } catch (e: Exception) {
                saveTempFile.delete()
                // Because the exception is thrown inside Single.create, it is delivered to the
                // error handler in saveBitmap.
                throw e
            } finally {
                // The bitmap is recycled whether or not compression succeeded, because this saver
                // is the only holder of the copy.
                bitmap.recycle()
            }
            // The result of renameTo is not checked, so success is emitted even if the rename
            // fails.
            saveTempFile.renameTo(saveFile)
            emitter.onSuccess(true)
        }
    }

    /**
     * Takes the inner producer's downloaded File and renders it with usePdfCache false; failures
     * are forwarded to the wrapped consumer unchanged.
     */
    inner class PdfFileConsumer(
        private val renderer: AbstractPdfRenderer,
        private val context: ProducerContext,
        private val innerConsumer: Consumer2<CloseableReference<Bitmap>>
    ) : Consumer2<File> {
        @Synchronized
        override fun onFailure(t: Throwable?) {
            innerConsumer.onFailure(t)
        }

        @Synchronized
        override fun onNewResult(newResult: File) {
            renderPdf(renderer, newResult, context, innerConsumer, false)
        }
    }
}
