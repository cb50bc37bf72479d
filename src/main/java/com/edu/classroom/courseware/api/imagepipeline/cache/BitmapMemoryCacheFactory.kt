package com.edu.classroom.courseware.api.imagepipeline.cache

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import com.facebook.common.internal.i_2
import i.i.g.f.d
import i.i.g.f.h_2
import i.i.g.f.t
import i.i.g.f.u

object BitmapMemoryCacheFactory {

    private fun createRegisteredCache(
        memoryCacheParams: i_2<u>,
            cacheTrimStrategy: h_2.c,
    ): h_2<String, Bitmap> {
        val bitmapMemoryCache = h_2(
                BitmapSizeEstimator,
                cacheTrimStrategy,
                memoryCacheParams)
        // Registering lets onTrimMemory reach this cache; a cache built without this call is never
        // trimmed.
        CoursewareMemoryTrimmableRegistry.instance.a(bitmapMemoryCache)
        return bitmapMemoryCache
    }

    fun createMemoryCache(context: Context): t<String, Bitmap> {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryCacheParams = MemoryCacheParamsSupplier(activityManager)
        // Default trim strategy, paired with the params supplier that sets the size budget.
        val cacheTrimStrategy = d()
        return createRegisteredCache(memoryCacheParams, cacheTrimStrategy)
    }

}
