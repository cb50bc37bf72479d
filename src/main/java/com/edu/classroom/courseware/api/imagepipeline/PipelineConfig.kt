/*
 * Carries the bitmap memory cache and a cache-enabled flag into the pipeline, copied once from a
 * Builder. build() needs a Context only to make a default cache from BitmapMemoryCacheFactory when
 * setBitmapCache was never called.
 */
package com.edu.classroom.courseware.api.imagepipeline

import android.content.Context
import android.graphics.Bitmap
import com.edu.classroom.courseware.api.imagepipeline.cache.BitmapMemoryCacheFactory
import com.facebook.imagepipeline.cache.MemoryCache

class PipelineConfig(builder: Builder) {
    val bitmapCache: MemoryCache<String, Bitmap>
    val bitmapCacheEnabled: Boolean

    init {
        this.bitmapCache = builder.mBitmapCache
        this.bitmapCacheEnabled = builder.bitmapCacheEnabled
    }

    class Builder {
        lateinit var mBitmapCache: MemoryCache<String, Bitmap>
            private set

        var bitmapCacheEnabled = true
            private set

        fun setBitmapCache(cache: MemoryCache<String, Bitmap>): Builder {
            this.mBitmapCache = cache
            return this
        }

        fun build(context: Context): PipelineConfig {
            // Checking isInitialized first keeps the constructor from reading an unset lateinit
            // field, which would throw.
            if (!::mBitmapCache.isInitialized) {
                val cache = BitmapMemoryCacheFactory.createMemoryCache(context)
                this.setBitmapCache(cache)
            }
            return PipelineConfig(this)
        }
    }


}
