/*
 * Supplies the cache limits whenever the LRU cache asks for them. The first argument is a byte
 * budget derived from the device's per-app memory class, the second is
 * CoursewarePipeline.retryLimit, and the last three are all Int.MAX_VALUE.
 */
package com.edu.classroom.courseware.api.imagepipeline.cache

import android.app.ActivityManager
import com.edu.classroom.courseware.api.imagepipeline.CoursewarePipeline
import com.facebook.common.internal.Supplier
import com.facebook.imagepipeline.cache.MemoryCacheParams

class MemoryCacheParamsSupplier(private val activityManager: ActivityManager) : Supplier<MemoryCacheParams> {

    companion object{
        private const val maxCacheSize = Int.MAX_VALUE
        private const val maxCacheEntries = Int.MAX_VALUE
        private const val maxCacheEntrySize = Int.MAX_VALUE
    }

    // Fixed budgets on small heaps, a quarter of the heap otherwise
    private fun computeMaxCacheSize(): Int {
        val maxMemory = Math.min(activityManager.memoryClass * 1024 * 1024, Int.MAX_VALUE)
        // For example, memoryClass 48 gives 48 MiB, which lands in the 6 MiB band; memoryClass 256
        // gives 256 MiB, so the budget is 64 MiB.
        if (maxMemory < 32 * 1024 * 1024) {
            return 4 * 1024 * 1024
        } else if (maxMemory < 64 * 1024 * 1024) {
            return 6 * 1024 * 1024
        } else {
            return maxMemory / 4
        }
    }

    override fun get(): MemoryCacheParams {
        return MemoryCacheParams(
                computeMaxCacheSize(),
                CoursewarePipeline.retryLimit,
                maxCacheSize, maxCacheEntries, maxCacheEntrySize
        )
    }
}
