/*
 * Fetches courseware page bitmaps and prefetches images through chains of producers, returning
 * each request as an RxJava Single. init must run first, because it sets the config that supplies
 * the bitmap memory cache. fetchImage loads the image URL through the primary chain and retries
 * it. If the image attempts end with a retryable error, it switches to a PDF URL loaded through a
 * file-cache chain. Every producer context reports to one shared download monitor, and disposing a
 * Single cancels its producer context.
 */
package com.edu.classroom.courseware.api.imagepipeline

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import com.edu.classroom.courseware.api.imagepipeline.cache.CoursewareMemoryTrimmableRegistry
import com.edu.classroom.courseware.api.imagepipeline.common.UrlFileNameGenerator
import com.edu.classroom.courseware.api.imagepipeline.listener.DownloadInfoMonitor
import com.edu.classroom.courseware.api.imagepipeline.listener.ImageFetchSdkReporter
import com.edu.classroom.courseware.api.imagepipeline.listener.NetFetchSdkReporter
import com.edu.classroom.courseware.api.imagepipeline.producers.Consumer2
import com.edu.classroom.courseware.api.imagepipeline.producers.CoursewareProducerContext
import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest2
import com.edu.classroom.courseware.api.imagepipeline.producers.LowPriorityRequest
import com.edu.classroom.courseware.api.imagepipeline.producers.ProducerContext
import com.edu.classroom.courseware.api.imagepipeline.producers.applyCacheKey
import com.edu.classroom.courseware.api.imagepipeline.utils.network.HttpNetworkFetcher
import com.edu.classroom.courseware.api.imagepipeline.utils.network.NetFetcherException
import com.edu.classroom.courseware.api.imagepipeline.utils.network.NetworkFetcher
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.cache.MemoryCache
import kotlinx.coroutines.rx2.asScheduler
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers

object CoursewarePipeline {
    /**
     * This is the shared key evaluator passed to applyCacheKey for both image and PDF requests.
     */
    val cacheNameEvaluator by lazy { UrlFileNameGenerator() }
    /**
     * This reporter is used for regular fetches, while preloadLogger below is used only by
     * prefetchImage.
     */
    val commonLogger by lazy { ImageFetchSdkReporter() }
    val preloadLogger by lazy { NetFetchSdkReporter() }
    /**
     * It is added as a listener to every producer context created here, so downloadCount covers
     * both fetches and prefetches.
     */
    private val downloadInfoMonitor by lazy { DownloadInfoMonitor() }
    val networkFetcher: NetworkFetcher by lazy { HttpNetworkFetcher() }
    /**
     * It is set only by init, and reading imageCache or isEnabled before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pipelineConfig: PipelineConfig
    val downloadCount: Long
        get() = downloadInfoMonitor.getDownloadBytes()

    val imageCache: MemoryCache<String, Bitmap>
        get() = pipelineConfig.bitmapCache

    val isEnabled: Boolean
        get() = pipelineConfig.bitmapCacheEnabled

    val retryLimit : Int
        get() = 5

    fun init(context: Context, pipelineConfig: PipelineConfig? = null) {
        // Without a given config, a default one is built from the context. Memory-trim callbacks
        // are registered only when the context is an Application.
        this.pipelineConfig = pipelineConfig ?: PipelineConfig.Builder().build(context)
        (context as? Application)?.registerComponentCallbacks(
            CoursewareMemoryTrimmableRegistry.instance
        )

    }

    /**
     * 能否重试
     * @param throwable 错误
     *
     * @return true: 能重试, false：不能重试
     */
    private fun isRetryable(throwable: Throwable): Boolean {
        // Only a NetFetcherException with code 10001, 10002 or 10003 is non-retryable. Any other
        // throwable or code counts as retryable.
        return when ((throwable as? NetFetcherException)?.errorCode) {
            10003,
            10002,
            10001 -> {
                false
            }
            else -> true
        }
    }

    /**
     * The primary chain wraps the data fetch producer in the encoded producer and then the bitmap
     * producer. Image requests use it.
     */
    private fun runPrimaryFetch(
        producerContext: ProducerContext,
        consumer: Consumer2<CloseableReference<Bitmap>>,
    ) {
        // 主通路
        ProducerFactory.createBitmapProducer(
            ProducerFactory.createEncodedProducer(
                ProducerFactory.createDataFetchProducer()
            )
        ).produceResults(consumer, producerContext)
    }

    /**
     * PDF requests use this fallback chain, where the file cache producer takes the place of the
     * encoded producer.
     */
    private fun runFallbackFetch(
        producerContext: ProducerContext,
        consumer: Consumer2<CloseableReference<Bitmap>>,
    ) {
        // 降级通路
        ProducerFactory.createBitmapProducer(
            ProducerFactory.createFileCacheProducer(
                ProducerFactory.createDataFetchProducer()
            )
        ).produceResults(consumer, producerContext)
    }

    private fun createFetchSingle(
        request: ImageRequest2,
        isImage: Boolean,
    ): Single<CloseableReference<Bitmap>> {
        // The extension is set on the request before any producer sees it.
        request.extension = if (isImage) ".webp" else ".pdf"

        // There is one context per call, so a retry that resubscribes to the returned Single
        // reuses this same context and request.
        val producerContext = CoursewareProducerContext(request, commonLogger)
        producerContext.addListener(downloadInfoMonitor)

        // The create block runs again on each subscription. Results are delivered on a scheduler
        // backed by Dispatchers.IO, and disposing the Single cancels the producer context.
        return Single.create<CloseableReference<Bitmap>> { emitter ->
            val consumer = object : Consumer2<CloseableReference<Bitmap>> {
                // On success the subscriber owns the reference. If the Single is already disposed,
                // no one else will close it, so it is closed here.
                override fun onNewResult(newResult: CloseableReference<Bitmap>) {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(newResult)
                    } else {
                        CloseableReference.closeSafely(newResult)
                    }
                }

                // A null throwable is replaced with a generic error. If delivering the error
                // throws, the exception is logged instead of reaching the producer.
                override fun onFailure(throwable: Throwable?) {
                    try {
                        if (!emitter.isDisposed) {
                            emitter.onError(throwable ?: RuntimeException("known fetch courseware error"))
                        }
                    } catch (e: Exception) {
                        CoursewareLogger.INSTANCE.info("CoursewarePipeline#submitInternalFetch onError failed")
                    }
                }
            }

            if (isImage) {
                runPrimaryFetch(producerContext, consumer)
            } else {
                runFallbackFetch(producerContext, consumer)
            }
        }
            .observeOn(Dispatchers.IO.asScheduler())
            .doOnDispose { producerContext.cancel() }
    }

    fun prefetchImage(
        url: String,
        source: String?,
        moduleTag: String?
    ): Single<String> {
        val request = LowPriorityRequest(url)
        request.setSource(source)
        request.moduleTag = moduleTag
        // This is the same chain as the primary image path, built once outside the create block.
        val producer = ProducerFactory.createBitmapProducer(
            ProducerFactory.createEncodedProducer(
                ProducerFactory.createDataFetchProducer()
            )
        )
        val producerContext = CoursewareProducerContext(request, preloadLogger)
        producerContext.addListener(downloadInfoMonitor)
        return Single.create<String> { emitter ->
            val consumer = object : Consumer2<CloseableReference<Bitmap>> {
                // Only the URL is emitted, so the bitmap reference is closed in every case, even
                // after a successful emit.
                override fun onNewResult(newResult: CloseableReference<Bitmap>) {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(url)
                    }
                    CloseableReference.closeSafely(newResult)
                }

                override fun onFailure(throwable: Throwable?) {
                    try {
                        if (!emitter.isDisposed) {
                            // The original failure is kept as the cause of the wrapping exception.
                            emitter.onError(
                                RuntimeException(
                                    "prefetch error",
                                    throwable
                                )
                            )
                        }
                    } catch (e: Exception) {
                        CoursewareLogger.INSTANCE.info("CoursewarePipeline#prefetchImage onError failed")
                    }
                }
            }
            // Unlike createFetchSingle, there is no observeOn here, so the result arrives on
            // whatever thread the producer calls back on.
            producer.produceResults(consumer, producerContext)
        }
            .doOnDispose { producerContext.cancel() }
    }

    fun submitImageFetch2(
        url: String,
        width: Int,
        height: Int,
        source: String?,
        moduleTag: String?
    ): Single<CloseableReference<Bitmap>> {
        val request = ImageRequest2(url, width, height)
        request.setSource(source)
        request.moduleTag = moduleTag
        // The key comes from the URL through the shared evaluator. The PDF fallback in fetchImage
        // passes the same image URL, so both paths share a key.
        request.applyCacheKey(cacheNameEvaluator, url)
        return createFetchSingle(request, true)
    }


    /**
     * The retry index starts at 1. Index 1 retries, index 2 retries and index 3 stops, giving
     * three image attempts in all. A non-retryable error stops at index 1, after a single attempt.
     */
    fun fetchImage(
        imageUrl: String, pdfUrl: String,
        width: Int, height: Int,
        source: String?, pdfSource: String?, moduleTag: String?
    ): Single<CloseableReference<Bitmap>> = submitImageFetch2(imageUrl, width, height, source, moduleTag)
        .retry { index, throwable ->
            // 发生错误时, 有两个降级条件, 一是已经超出重试次数, 二是错误码属于不允许重试的范围
            val canRetry = index <= 2 && isRetryable(throwable)
            CoursewareLogger.INSTANCE.info("CoursewarePipeline#submitKeynoteFetch canRetry:$canRetry count:$index")
            canRetry
        }
        .onErrorResumeNext { throwable ->
            if (isRetryable(throwable)) {
                // A retryable error at this point means the image attempts are used up, so the PDF
                // URL is tried, keyed by the image URL.
                CoursewareLogger.INSTANCE.info("CoursewarePipeline#submitKeynoteFetch use pdf")
                submitPdfFetch(
                    pdfUrl,
                    width,
                    height,
                    pdfSource,
                    imageUrl,
                    moduleTag
                )
            } else {
                CoursewareLogger.INSTANCE.info("CoursewarePipeline#submitKeynoteFetch don't use pdf")
                // A non-retryable error is passed on unchanged, delivered on the IO scheduler like
                // the other results.
                Single.create<CloseableReference<Bitmap>> { emitter -> emitter.onError(throwable) }
                    .observeOn(Dispatchers.IO.asScheduler())
            }
        }


    fun submitPdfFetch(
        url: String,
        width: Int,
        height: Int,
        source: String?,
        cacheKey: String?,
        moduleTag: String?
    ): Single<CloseableReference<Bitmap>> {
        val request = ImageRequest2(url, width, height)
        request.setSource(source)
        // With a null cacheKey, applyCacheKey is not called, and the request keeps whatever key it
        // already has.
        if (cacheKey != null) {
            request.applyCacheKey(cacheNameEvaluator, cacheKey)
        }
        request.moduleTag = moduleTag
        // PDF requests go through the fallback chain with the .pdf extension.
        return createFetchSingle(request, false)
    }

}
