/*
 * Looks up the request's cache key in a memory cache, returns a valid hit directly, and otherwise
 * delegates to an inner producer. Both branches report onProducerStart with memory_cache_used set
 * to 1 or 0 and a produce time of zero. On a miss, MemoryCacheConsumer stores each result under
 * the same key before passing it on. Failures go straight through DelegatingConsumer without
 * touching the cache.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import android.graphics.Bitmap
import com.edu.classroom.courseware.api.imagepipeline.CoursewarePipeline
import com.edu.classroom.courseware.api.imagepipeline.listener.putProduceTime
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.cache.MemoryCache

/**
 * 内存中寻找缓存的
 *请求下来后，放入到内存
 */
class MemoryCacheBitmapProducer(val memoryCache: MemoryCache<String, Bitmap>,
                                private val innerProducer: Producer<CloseableReference<Bitmap>>) : Producer<CloseableReference<Bitmap>> {
    val name: String
        get() = "MemoryCacheBitmapProducer"

    /**
     * Read once when the producer is built, so later changes to CoursewarePipeline.isEnabled do
     * not affect this instance.
     */
    private val cacheEnabled = CoursewarePipeline.isEnabled

    @Synchronized
    override fun produceResults(consumer: Consumer2<CloseableReference<Bitmap>>, context: ProducerContext) {
        val request: ImageRequest2 = context.getProducerContext()
        val cacheKey = request.getUsefulCacheKey(context.getUrlMapper())
        val cachedReference: CloseableReference<Bitmap>? = memoryCache.get(cacheKey)
        // A reference that is present but fails isValid() is treated as a miss and refetched.
        if (cachedReference != null && cachedReference.isValid()) {
            CoursewareLogger.INSTANCE.d("MemoryCacheBitmapProducer#produceResults hasCache, request:$request")
            val extra = hashMapOf("memory_cache_used" to "1")
            putProduceTime(extra, 0L)
            context.getListener().onProducerStart(request, name, extra)
            consumer.onNewResult(cachedReference)
        } else {
            CoursewareLogger.INSTANCE.d("MemoryCacheBitmapProducer#produceResults noCache, request:$request")
            val extra = hashMapOf("memory_cache_used" to "0")
            putProduceTime(extra, 0L)
            context.getListener().onProducerStart(request, name, extra)
            val memoryCacheConsumer = MemoryCacheConsumer(cacheKey, context, consumer)
            innerProducer.produceResults(memoryCacheConsumer, context)
        }
    }

    /**
     * Keeps the cache key computed for the miss that created it, so the result is stored under the
     * key that was looked up.
     */
    inner class MemoryCacheConsumer(
            private val cacheKey: String,
            private val context: ProducerContext,
            innerConsumer: Consumer2<CloseableReference<Bitmap>>
    ) : DelegatingConsumer<CloseableReference<Bitmap>>(innerConsumer) {
        @Synchronized
        override fun onNewResult(newResult: CloseableReference<Bitmap>) {
            var cachedReference: CloseableReference<Bitmap>? = null
            if (cacheEnabled) {
                // If the cache accepts the value, it returns its own reference and the original is
                // closed, so only the cache-issued reference is passed on. A null return means the
                // value was not cached, and newResult passes through unchanged.
                cachedReference = memoryCache.cache(cacheKey, newResult)
                if (cachedReference != null) {
                    CloseableReference.closeSafely(newResult)
                }
            }
            // When caching is disabled, the result is forwarded without touching the cache.
            innerConsumer.onNewResult(cachedReference ?: newResult)
        }

    }
}
