/*
 * Downloads a courseware's first interactive data URL into a web_cache directory and later serves
 * that file to a WebView in place of a network request. Each cache file is named by hashing the
 * URL's file name. A SharedPreferences flag set to 1 marks the file as complete. Interception
 * returns the file only when both the file and the flag exist, and otherwise returns null so the
 * WebView loads normally. Downloads and age-based cache trims are queued on one shared runner.
 * Trims, download failures and stale files clear the flag, and stale or failed files are also
 * deleted.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.SystemClock
import android.webkit.WebResourceResponse
import com.bytedance.web.intercept.createWebResourceResponse
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.preload.callback.PreloadCallback
import com.edu.classroom.base.preload.runner.RxSyncTaskRunner
import com.edu.classroom.base.preload.runner.TaskListener
import com.edu.classroom.base.preload.resource.rxtask.CacheTrimTask
import com.edu.classroom.base.preload.resource.rxtask.EmptyTaskCallback
import com.edu.classroom.base.preload.resource.rxtask.FileDownloadTask
import com.edu.classroom.base.preload.resource.rxtask.SimpleTaskListener
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.base.utils.DigestUtils
import com.edu.classroom.base.utils.UrlUtils
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteDirectories
import edu.drariza.page.Courseware
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream

/**
 * 基于本地缓存+WebView内部拦截的资源器
 */
object WebViewResourceManager {

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    private const val OUT_DATE_TIME = 7 * 24 * 60 * 60 * 1000L  // 超过1周未使用删除
    private const val PREF_NAME = "classroom_webview_resource_active"

    /**
     * This is created lazily, so the first flag access needs ClassroomConfig to be ready.
     */
    private val sp: SharedPreferences by lazy { getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE) }
    private val singleRxRunner: TaskListener by lazy { RxSyncTaskRunner() }

    /**
     * 下载步骤：
     * 1. 初始化
     * 2. 根据文件名hash，查看本地缓存和上次下载是否完成。
     * 3. 如果完成，上报成功，退出。
     * 4. 如果未开始或者未完成，上报下载时间，开始下载。
     * 5. 下载成功后上报耗时并标记为可用；失败则删除本地文件并上报。
     */
    fun preload(courseWare: Courseware, callback: PreloadCallback? = null) {
        // With the switch off, neither a download nor a cleanup gets queued.
        if (!ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().isEnabled) {
            CocosResourceReporter.reportWebviewInterceptSwitchOff()
            return
        }

        // 1. 初始化
        val url = courseWare.interactive_info?.interactive_data_urls?.firstOrNull()
        if (url.isNullOrEmpty()) {
            CocosResourceReporter.reportWebviewDownloadFinish("", 1)
            return
        }
        // Every preload call that gets past the URL check queues another trim task.
        scheduleCleanup()

        // 2. 根据文件名hash，查看本地缓存和上次下载是否完成。
        val fileName = hashFileName(url)
        // hashFileName returns "" when the digest equals its input, and both cases report status
        // 2.
        if (fileName == url || fileName.isEmpty()) {
            CocosResourceReporter.reportWebviewDownloadFinish(url, 2)
            return
        }
        val localFile = File(getCacheDir(), fileName)

        // 3. 如果完成，上报成功
        if (localFile.exists() && !localFile.isDirectory && isActive(fileName)) {
            CocosResourceReporter.reportWebviewDownloadFinish(url, 3)
            return
        }

        // 4. 如果未开始或者未完成，上报下载时间，开始下载
        startDownload(url, fileName, callback)
    }

    /**
     * WebView拦截请求时调用，本地缓存可用时直接返回缓存文件，不回调进度
     */
    fun shouldInterceptRequest(url: String): WebResourceResponse? {
        if (!ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().isEnabled) {
            CocosResourceReporter.reportWebviewDownloadSwitchOff()
            CocosResourceReporter.reportWebviewInterceptError(5, url, "")
            return null
        }
        val fileName = hashFileName(url)
        if (fileName == url || fileName.isEmpty()) {
            CocosResourceReporter.reportWebviewInterceptError(1, url, fileName)
            return null
        }
        val localFile = File(getCacheDir(), fileName)
        if (!localFile.exists()) {
            CocosResourceReporter.reportWebviewInterceptError(2, url, fileName)
            return null
        }
        // The file exists but was never marked complete. It is discarded so it is never served.
        if (!isActive(fileName)) {
            CocosResourceReporter.reportWebviewInterceptError(3, url, fileName)
            deleteFile(fileName)
            return null
        }

        // The intercept is reported before the stream opens. If opening fails, status 4 is
        // reported as well and null is returned.
        return try {
            CocosResourceReporter.reportWebviewIntercept(0, url, fileName)
            createWebResourceResponse(
                "text/plain", "", FileInputStream(localFile)
            )
        } catch (e: Throwable) {
            CocosResourceReporter.reportWebviewInterceptError(4, url, fileName, e)
            null
        }
    }

    @SuppressLint("CheckResult")
    private fun deleteFile(fileName: String) {
        val localFile = File(getCacheDir(), fileName)
        if (!localFile.exists()) {
            return
        }
        // The flag is cleared at once, before the asynchronous delete runs. This stops
        // interception from serving the file during the gap.
        setActive(fileName, false)
        // The deletion itself runs on the io scheduler.
        Observable.just(0)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    val isSuccess = localFile.deleteRecursively()
                    CoursewareLogger.INSTANCE.info("EVENT_WEBVIEW_DATA_DELETE", bundle = Bundle().apply {
                        putString("file_name", fileName)
                        // Status 0 means deleteRecursively succeeded and 1 means it returned
                        // false. The error branch uses status 3.
                        putInt("status", if (isSuccess) {
                            0
                        } else {
                            1
                        })
                    })
                },
                {
                    CoursewareLogger.INSTANCE.error("EVENT_WEBVIEW_DATA_DELETE", it, bundle = Bundle().apply {
                        putString("file_name", fileName)
                        putInt("status", 3)
                    })
                }
            )
    }

    /**
     * 一段时间自动清除本地历史cache
     */
    private fun scheduleCleanup() {
        singleRxRunner.addTask(
            CacheTrimTask(
                targetDir = getCacheDir(),
                maxAgeMillis = OUT_DATE_TIME,
                listener = object : SimpleTaskListener<Boolean>() {
                    override fun onFileResult(file: File) {
                        // Each file the trim reports loses its flag, so a file that survives
                        // deletion will not be served.
                        setActive(file.name, false)
                    }
                }
            )
        )
    }

    private fun startDownload(url: String, fileName: String, callback: PreloadCallback?) {
        // The timer starts when the task is queued, so the reported duration includes any wait in
        // the runner.
        val timeStart = SystemClock.elapsedRealtime()
        singleRxRunner.addTask(
            FileDownloadTask(
                url = url,
                fileName = fileName,
                savePath = getCacheDir().absolutePath,
                listener = object : EmptyTaskCallback<File>() {

                    override fun onStart() {
                        CocosResourceReporter.reportWebviewDownloadBegin(url)
                    }

                    override fun onSuccess(result: File) {
                        CocosResourceReporter.reportWebviewDownloadFinishTimed(url, 0, SystemClock.elapsedRealtime() - timeStart)
                        // The file becomes eligible for interception only at this point.
                        setActive(fileName, true)
                    }

                    override fun onProgress(progress: Int) {
                        // Download progress uses stage 2, while the unzip callback uses stage 1.
                        callback?.onProgress(2, progress)
                    }

                    override fun onError(throwable: Throwable) {
                        // This clears the flag and removes any partly written file before the
                        // failure is reported.
                        deleteFile(fileName)
                        CocosResourceReporter.reportWebviewDownloadFinish(url, 4, throwable)
                    }
                }
            )
        )
    }

    /**
     * Not ready removes the key instead of storing 0. isActive treats a missing key as 0.
     */
    fun setActive(fileName: String, isReady: Boolean) {
        if (isReady) {
            sp.edit().putInt(fileName, 1).apply()
        } else {
            sp.edit().remove(fileName).apply()
        }
    }

    private fun isActive(fileName: String): Boolean {
        return sp.getInt(fileName, 0) == 1
    }

    private fun hashFileName(url: String): String {
        // URLs that share the same file name map to the same cache entry.
        val path = UrlUtils.getFileName(url)
        val newName = DigestUtils.getStringMd5(path)
        // An empty result tells callers to skip caching for this URL.
        return if (newName == path) "" else newName
    }

    private fun getCacheDir(): File {
        val baseDir = KeynoteDirectories.getKeynoteDir(null)
        // All cached files sit flat in this one directory, which is the directory the trim task
        // scans.
        return File(baseDir, "web_cache")
    }

    private fun getContext(): Context = ClassroomConfig.requireConfig().context
}
