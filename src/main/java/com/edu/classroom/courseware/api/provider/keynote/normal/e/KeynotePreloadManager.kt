/*
 * Prefetches page images of the current courseware through CoursewarePipeline so upcoming pages
 * are ready before they are shown. preloadNextPages picks up to PRELOAD_COUNT static pages after
 * the given page, converts them to KeynotePage and passes their image addresses to the private
 * preloadImages. A URL is skipped if it already succeeded or has a pending task in its source's
 * map; otherwise a prefetch starts and its Disposable is kept until a consumer removes it.
 * Callbacks are observed on the main dispatcher.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.e

import com.edu.classroom.courseware.api.imagepipeline.CoursewarePipeline
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynotePageConverter
import com.edu.classroom.courseware.api.provider.keynote.normal.c.CoursewareCache
import edu.drariza.page.Courseware
import edu.drariza.page.FileType
import edu.drariza.page.Page
import kotlinx.coroutines.rx2.asScheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import android.os.Bundle
import java.util.TreeSet
import kotlinx.coroutines.Dispatchers

object KeynotePreloadManager {
    /**
     * Pending prefetches keyed by URL; inPreloadTasks serves in-class preloads, beforePreloadTasks
     * those flagged isBeforePreload.
     */
    private val inPreloadTasks = hashMapOf<String, Disposable>()
    private val beforePreloadTasks = hashMapOf<String, Disposable>()
    /**
     * URLs whose prefetch succeeded, shared by both sources; entries are only added, so such a URL
     * is not fetched again while the process lives.
     */
    private val preFetchedUrls = TreeSet<String>()

    /**
     * Status codes go only into the log bundle.
     */
    private const val STATUS_NO_TASK = 0
    private const val STATUS_PRE_FETCHED = 1
    private const val STATUS_PRE_FETCHING = 2
    private const val PRELOAD_COUNT = 3

    /**
     * Does nothing when currentCourseware is null; otherwise delegates to preloadNextPages, which
     * runs as an in-class preload.
     */
    fun preloadCurrentPage(pageId: String?, isBeforePreload: Boolean) {
        val courseware = CoursewareCache.currentCourseware
        if (courseware != null) {
            CoursewareLogger.INSTANCE.d("KeynotePreloadManager preloadCurrentPage pageId:$pageId")
            preloadNextPages(pageId)
        }
    }

    fun preloadPages(courseware: Courseware?, pages: List<KeynotePage>?, isBeforePreload: Boolean) {
        preloadImages(courseware, pages, isBeforePreload)
    }

    fun preloadNextPages(pid: String?) {
        if (pid == null) return
        val courseware = CoursewareCache.currentCourseware ?: return

        CoursewareLogger.INSTANCE.i("KeynotePreloadManager#preloadNextPagesInClassroom,courseWare:${courseware.courseware_id}")
        val coursewarePage = courseware.page_list
        if (coursewarePage == null) {
            return
        }
        // Only static pages are kept, so both finding pid and choosing the next pages work on
        // positions within the static subset.
        val pageList = mutableListOf<Page>()
        coursewarePage.forEach {
            if (isStaticPage(it)) {
                pageList.add(it)
            }
        }

        //get currentPageIndex
        var currentIndex = -1
        // Keeps the first matching page; the return only moves on to the next element. If pid is
        // not a static page, nothing is preloaded.
        pageList.forEachIndexed { index, page ->
            if (currentIndex < 0 && page.page_id == pid) {
                currentIndex = index
                return@forEachIndexed
            }
        }
        if (currentIndex < 0) {
            return
        }

        val nextCount = PRELOAD_COUNT
        val keynotePages = mutableListOf<KeynotePage>()
        var i = currentIndex + 1
        // Takes at most PRELOAD_COUNT pages after the current one, fewer near the end: with six
        // static pages and pid at index 1, i runs 2 to 4; with pid at index 4, only index 5 is
        // taken.
        while (i < pageList.size && i <= currentIndex + nextCount) {
            //if next page exist and is static, add to preload list.
            val nextPage = pageList[i]
            keynotePages.add(KeynotePageConverter.toKeynotePage(courseware.courseware_id, nextPage, null))
            i++
        }
        if (keynotePages.isNotEmpty()) {
            preloadPages(courseware, keynotePages, false)
        }
    }

    private fun isStaticPage(page: Page?): Boolean {
        return page?.file?.file_type == FileType.FileTypeStatic
    }

    /**
     * 预加载图片
     * @param pages 预加载课件里面的对应PageList
     */
    fun preloadImages(courseware: Courseware?, pages: List<KeynotePage>?, isBeforePreload: Boolean) {
        // Null courseware or pages ends silently; here the courseware serves only the log line.
        if (courseware == null) return
        if (pages == null) return
        val preloadInfoList = pages.map {
            val url = it.pageWebpAddr
            val bkUrl = it.pageWebpBkAddr
            ImagePreloadInfo(url, bkUrl)
        }
        CoursewareLogger.INSTANCE.d("KeynotePreloadManager#preloadImages, begin courseWare:${courseware.courseware_id}")
        // isBeforePreload is inverted into isInfoLog, which chooses the task map and info versus
        // debug logging, and also sets the source tag passed to the pipeline.
        preloadImages(preloadInfoList, !isBeforePreload, if (isBeforePreload) "before_preload" else "in_preload")
    }

    private fun preloadImages(
        preloadList: List<ImagePreloadInfo>,
        isInfoLog: Boolean,
        preloadSource: String
    ) {
        val logInfo = isInfoLog
        val tasks = if (isInfoLog) inPreloadTasks else beforePreloadTasks
        preloadList.forEach { imageInfo ->
            val imageUrl = imageInfo.url
            if (preFetchedUrls.contains(imageUrl)) {
                preloadPipelineStartStatusLog(logInfo, "preFetched", STATUS_PRE_FETCHED, imageUrl)
                return@forEach
            }
            // Only the map for this source is checked, so a URL pending in the other map is
            // started again.
            if (tasks.containsKey(imageUrl)) {
                preloadPipelineStartStatusLog(
                    logInfo,
                    "preFetching",
                    STATUS_PRE_FETCHING,
                    imageUrl
                )
                return@forEach
            }
            preloadPipelineStartStatusLog(logInfo, "no task", STATUS_NO_TASK, imageUrl)
            val task = CoursewarePipeline.prefetchImage(
                imageUrl,
                imageInfo.bkUrl,
                preloadSource
            ).observeOn(Dispatchers.Main.asScheduler())
                .subscribe(
                    PreloadSuccessConsumer(
                        imageUrl,
                        tasks
                    ),
                    PreloadErrorConsumer(
                        tasks,
                        imageUrl
                    )
                )
            // Stored so later calls for the same URL see it as pending until a consumer removes
            // it.
            tasks[imageUrl] = task
        }
    }

    private fun preloadPipelineStartStatusLog(
        isInfoLog: Boolean,
        desc: String,
        status: Int,
        url: String
    ) {
        val bundle = Bundle().apply {
            putString("desc", desc)
            putInt("status", status)
            putString("info", url)
        }
        if (isInfoLog) {
            CoursewareLogger.INSTANCE.i("KeynotePreloadManager#preloadPipelineStartStatusLog",
                bundle
            )
        } else {
            CoursewareLogger.INSTANCE.d("KeynotePreloadManager#preloadPipelineStartStatusLog bundle:$bundle")
        }
    }

    private class PreloadSuccessConsumer(
        private val url: String,
        private val tasks: HashMap<String, Disposable>
    ) : Consumer<String> {
        override fun accept(t: String) {
            // Marks the URL done before dropping its task, so later requests skip it.
            preFetchedUrls.add(url)
            tasks.remove(url)
        }
    }

    private class PreloadErrorConsumer(
        private val tasks: HashMap<String, Disposable>,
        private val url: String
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // On failure the URL is only removed from the map and not added to preFetchedUrls, so
            // a later call retries it.
            tasks.remove(url)
        }
    }
}
