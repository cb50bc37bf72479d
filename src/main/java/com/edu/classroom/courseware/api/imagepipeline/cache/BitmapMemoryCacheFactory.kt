/*
 * Builds the default bitmap memory cache: an LRU counting cache keyed by String that weighs
 * entries by BitmapSizeEstimator's byte counts, takes its limits from MemoryCacheParamsSupplier
 * and uses Fresco's bitmap trim strategy. createMemoryCache is the public entry point; it reads
 * the ActivityManager so the limits can follow the device's memory class.
 */
package com.edu.classroom.courseware.api.imagepipeline.cache

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import com.facebook.common.internal.Supplier
import com.facebook.imagepipeline.cache.BitmapMemoryCacheTrimStrategy
import com.facebook.imagepipeline.cache.LruCountingMemoryCache
import com.facebook.imagepipeline.cache.MemoryCache
import com.facebook.imagepipeline.cache.MemoryCacheParams

object BitmapMemoryCacheFactory {

    private fun createRegisteredCache(
        memoryCacheParams: Supplier<MemoryCacheParams>,
            cacheTrimStrategy: MemoryCache.CacheTrimStrategy,
    ): LruCountingMemoryCache<String, Bitmap> {
        val bitmapMemoryCache = LruCountingMemoryCache<String, Bitmap>(
                BitmapSizeEstimator,
                cacheTrimStrategy,
                memoryCacheParams, null, false, false)
        // Registering lets the shared registry's onTrimMemory call trim on this cache under memory
        // pressure.
        CoursewareMemoryTrimmableRegistry.instance.registerMemoryTrimmable(bitmapMemoryCache)
        return bitmapMemoryCache
    }

    fun createMemoryCache(context: Context): MemoryCache<String, Bitmap> {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryCacheParams = MemoryCacheParamsSupplier(activityManager)
        val cacheTrimStrategy = BitmapMemoryCacheTrimStrategy()
        return createRegisteredCache(memoryCacheParams, cacheTrimStrategy)
    }

}
