/*
 * Caches decoded Courseware messages at two levels: a map of soft references in memory, backed by
 * one encoded file per courseware id in the keynote pb directory. loadCourseware returns a lazy
 * Single that tries memory, then disk, and fails when neither holds the id. saveCoursewares fills
 * memory at once and writes the files on the IO dispatcher without waiting. currentCourseware is
 * shared state that KeynotePreloadManager reads to find pages to preload.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.c

import android.os.Bundle
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteDirectories
import edu.drariza.page.Courseware
import kotlinx.coroutines.rx2.asScheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File
import java.io.FileInputStream
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers

object CoursewareCache {

    /**
     * Keyed by courseware_id; the collector may clear a soft reference under memory pressure, and
     * a lookup then gives null and falls through to disk.
     */
    private val memoryCache = ConcurrentHashMap<String, SoftReference<Courseware>>()

    /**
     * Read once, when the object is first touched; neither loading nor saving here consults it.
     */
    private val cacheEnabled: Boolean = ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().isCoursewareCacheEnabled

    var currentCourseware: Courseware? = null
    fun isCacheEnabled(): Boolean = cacheEnabled

    /**
     * Nothing runs until subscription, and no scheduler is set, so the file read happens on the
     * subscriber's thread.
     */
    fun loadCourseware(coursewareId: String): Single<Courseware> {
        return Single.create(CoursewareLoader(coursewareId))
    }

    private class CoursewareLoader(private val coursewareId: String) :
        SingleOnSubscribe<Courseware> {
        override fun subscribe(it: SingleEmitter<Courseware>) {
            var courseware = memoryCache[coursewareId]?.get()
            if (courseware != null) {
                logCacheType("memory")
                it.onSuccess(courseware)
                return
            }
            val dir = KeynoteDirectories.getCoursewarePbDir()
            val file = File(dir, coursewareId)
            if (file.exists()) {
                val inputStream = FileInputStream(file)
                try {
                    // The whole file is read and decoded with the message ADAPTER; a decode
                    // failure goes to onError, and a disk hit is not put back into memoryCache.
                    courseware = Courseware.ADAPTER.decode(inputStream.readBytes())
                    logCacheType("disk")
                    it.onSuccess(courseware)
                } catch (e: Exception) {
                    logCacheType("null")
                    it.onError(e)
                } finally {
                    try {
                        inputStream.close()
                    } catch (e: Exception) {
                    }
                }
            } else {
                logCacheType("null")
                it.onError(Exception("No Cached Courseware file"))
            }
        }
    }

    /**
     * A null list is ignored. Memory entries are replaced synchronously, so a following load for
     * these ids hits memory while files are still being written; duplicate ids keep the last item.
     */
    fun saveCoursewares(courseware: List<Courseware>?) {
        if (courseware != null) {
            CoursewareLogger.INSTANCE.d("CourseWareCache#saveCachedCourseware,course size:${courseware.size}")
            courseware.forEach {
                memoryCache[it.courseware_id] = SoftReference(it)
            }
            // Fire-and-forget: subscribe() has no handlers, so the emitted count is discarded.
            Single.create(CoursewareSaver(courseware))
                .subscribeOn(Dispatchers.IO.asScheduler())
                .subscribe()
        }
    }

    /**
     * A failure on one file is logged and counted without stopping the rest; the emitted total
     * counts every item attempted, failed ones included.
     */
    private class CoursewareSaver(private val list: List<Courseware>) : SingleOnSubscribe<Int> {
        override fun subscribe(it: SingleEmitter<Int>) {
            val dir = KeynoteDirectories.getCoursewarePbDir()
            KeynoteDirectories.ensureDirectory(dir)
            var errorCount = 0
            var totalCount = 0
            list.forEach {
                totalCount++
                try {
                    val courseFile = File(dir, it.courseware_id)
                    if (courseFile.exists()) {
                        courseFile.delete()
                    }
                    courseFile.createNewFile()
                    courseFile.writeBytes(it.encode())
                } catch (e: Exception) {
                    CoursewareLogger.INSTANCE.d("CourseWareCache#saveCachedCourseware error, coursewareId:${it.courseware_id} save failed")
                    errorCount++
                }
            }
            CoursewareLogger.INSTANCE.i("CourseWareCache#saveCachedCourseware result,totalCount:$totalCount errorCount:$errorCount")
            it.onSuccess(totalCount)
        }
    }

    private fun logCacheType(cacheType: String) {
        CoursewareLogger.INSTANCE.i("CourseWareCache#loadCachedCourseware", Bundle().apply {
            putString("cache_type", cacheType)
        })
    }
}
