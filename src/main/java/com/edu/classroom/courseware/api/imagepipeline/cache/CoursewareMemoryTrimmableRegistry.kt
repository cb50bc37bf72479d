/*
 * A lazily created singleton that collects memory-trimmable objects and, as Android
 * ComponentCallbacks2, forwards each onTrimMemory to every registered object in registration
 * order. onLowMemory only logs and counts, and both counters feed log lines only.
 */
package com.edu.classroom.courseware.api.imagepipeline.cache

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry

class CoursewareMemoryTrimmableRegistry private constructor(): MemoryTrimmableRegistry, ComponentCallbacks2 {

    companion object {
        val instance by lazy { return@lazy CoursewareMemoryTrimmableRegistry() }
    }

    private val memoryTrimList by lazy { mutableListOf<MemoryTrimmable>() }
    private var lowMemoryCount = 0
    private var trimMemoryCount = 0

    override fun registerMemoryTrimmable(trimmable: MemoryTrimmable?) {
        // Null registrations are dropped, so the forEach in onTrimMemory never meets a null.
        if (trimmable != null) {
            memoryTrimList.add(trimmable)
        }
    }

    override fun unregisterMemoryTrimmable(trimmable: MemoryTrimmable?) {
        memoryTrimList.remove(trimmable)
    }

    override fun onLowMemory() {
        // The count is logged before the increment, so the first call reports 0.
        CoursewareLogger.INSTANCE.i("CoursewareMemoryTrimmableRegistry#onLowMemory lowMemoryCount:$lowMemoryCount")
        lowMemoryCount += 1
    }

    override fun onTrimMemory(level: Int) {
        CoursewareLogger.INSTANCE.i("CoursewareMemoryTrimmableRegistry#onLowMemory trimMemoryCount:$trimMemoryCount" +
                " level:$level")
        // The comparison is strictly greater-than: TRIM_MEMORY_BACKGROUND (40) maps to the
        // background type, while TRIM_MEMORY_UI_HIDDEN (20) itself and TRIM_MEMORY_RUNNING_LOW
        // (10) map to the foreground type.
        val type = if (level > ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) MemoryTrimType.OnSystemLowMemoryWhileAppInBackground
        else MemoryTrimType.OnSystemLowMemoryWhileAppInForeground
        memoryTrimList.forEach {
            it.trim(type)
        }
        trimMemoryCount += 1
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        // do nothing
    }
}
