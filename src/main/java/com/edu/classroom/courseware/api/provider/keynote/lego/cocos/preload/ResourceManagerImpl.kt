/*
 * Preloads Cocos courseware packages: room courseware is fetched from the network, each paired
 * cover and zip URL is checked against a series of gates, and items that pass are downloaded and
 * then handed to a completion step with the downloaded file. Downloads, unzips and cache trims all
 * run through one shared task runner. That runner can be paused and resumed, and its task tags are
 * used to spot duplicate requests. Shared mutable state in this singleton (class mode, the forced
 * flag and the current room id) decides whether a preload goes ahead. Limits come from server
 * settings, and debug builds can override them from shared preferences.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import androidx.core.os.bundleOf
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.log.ClassroomLogger
import com.edu.classroom.base.network.NetworkConfig2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.preload.callback.PreloadCallback
import com.edu.classroom.base.preload.runner.RxSyncTaskRunner
import com.edu.classroom.base.preload.util.toUri
import com.edu.classroom.base.preload.resource.rxtask.CacheTrimTask
import com.edu.classroom.base.preload.resource.rxtask.DownloadTaskException
import com.edu.classroom.base.preload.resource.rxtask.EmptyTaskCallback
import com.edu.classroom.base.preload.resource.rxtask.FileDownloadTask
import com.edu.classroom.base.preload.resource.rxtask.UnzipTask
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.base.settings.CocosPreloadConfig
import com.edu.classroom.base.settings.CoursewareConfig
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.apiservice.CoursewareApi
import edu.drariza.page.Courseware
import edu.drariza.page.GetRoomCoursewareRequest
import edu.drariza.page.GetRoomCoursewareResponse
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
internal object ResourceManagerImpl {

    /**
     * While true, preload refuses work unless the forced flag is also set.
     */
    private var inClassMode = false
    /**
     * Global flag set by delayed scheduling and cleared by reset, so it affects every later
     * preload call, not only the scheduled room.
     */
    private var forcedPreload = false
    /**
     * Single queue shared by downloads, unzips and cache trims; download tasks are tagged with
     * their download URL and unzip tasks with their unique key, and findTask matches on these
     * tags.
     */
    private val taskQueue = RxSyncTaskRunner()
    private val sp: SharedPreferences by lazy(ResourceManagerImplSpClosure2)
    private val resSettings: CocosPreloadConfig by lazy(ResourceManagerImplResSettingsClosure2)
    private val coursewareSettings: CoursewareConfig by lazy {
        ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings()
    }

    val sizeLimit: Long
        get() {
            val size = resSettings.cocosPreloadSizeLimit
            // A zero or negative server value falls back to 200 * 1024 * 1024 = 209,715,200 bytes;
            // in debug builds a value stored under the preference key takes precedence.
            val limit = size.takeIf { it > 0 } ?: 200L * 1024 * 1024
            return if (useLocalSettings()) sp.getLong("sp_key_size_limit", limit) else limit
        }

    val clearInterval: Long
        get() {
            val interval = resSettings.cocosPreloadClearTimeInterval
            // Defaults to 7 days, which is 604,800,000 ms, when the server value is zero or
            // negative.
            val limit = interval.takeIf { it > 0 } ?: 7L * 24 * 60 * 60 * 1000
            return if (useLocalSettings()) sp.getLong("sp_key_clear_time_interval", limit) else limit
        }

    fun isPreloadAllowed(): Boolean {
        // The setting acts as a switch: any positive value makes this return false, while zero or
        // negative keeps preloading allowed.
        val disable = resSettings.cocosPreloadEnable
        val ret = disable.takeIf { it > 0 } ?: 0L
        return ret == 0L
    }

    fun stopTasks() {
        taskQueue.pause()
    }

    fun resumeTasks() {
        taskQueue.resume()
    }

    /**
     * 延迟预加载课件
     * @param delayTimeMillis 延迟时间，单位为毫秒
     * @param isForced 是否强制预加载
     */
    fun scheduleDelayedPreload(roomId: String, isForced: Boolean, delayTimeMillis: Long, disposables: CompositeDisposable) {
        // With a positive delay, the forced flag is only written when the timer fires. The
        // subscription joins the caller's CompositeDisposable, so disposing it cancels the pending
        // preload. A zero or negative delay sets the flag and fetches at once.
        if (delayTimeMillis > 0) {
            val disposable = Single.timer(delayTimeMillis, TimeUnit.MILLISECONDS)
                .subscribe(DelayedPreloadTask(isForced, roomId), RoomDelayErrorLogger)
            disposables.add(disposable)
        } else {
            forcedPreload = isForced
            preloadRoomCourseware(roomId, "forced")
        }
    }

    private class DelayedPreloadTask(
        private val isForced: Boolean,
        private val roomId: String,
    ) : Consumer<Long> {
        override fun accept(t: Long) {
            // Written just before fetching, so the global flag reflects this schedule at the
            // moment the timer fires.
            setForcedPreload(isForced)
            preloadRoomCourseware(roomId, "forced")
        }
    }

    private object RoomDelayErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ClassroomLogger.INSTANCE.error("ResourceManagerImpl preloadRoomDelay error", t)
        }
    }

    object RoomPreloadErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ClassroomLogger.INSTANCE.error("ResourceManagerImpl preloadRoomDelay error", t)
        }
    }

    fun isPreloadBlocked(): Boolean {
        // Debug builds always return true; otherwise the server flag decides, and
        // scheduleRoomPreload only proceeds when this returns true.
        if (useLocalSettings()) {
            return true
        }
        return coursewareSettings.cocosPreloadInClass
    }

    /**
     * 调度课件预加载，在上课前按配置的提前时间加载
     */
    fun scheduleRoomPreload(disposables: CompositeDisposable, beginTimeInSeconds: Long) {
        if (!isPreloadBlocked()) {
            return
        }
        val roomId = currentRoomId
        if (roomId.isNotBlank() && beginTimeInSeconds > 0) {
            // An immediate fetch tagged outside is made here, and a second, forced fetch is timed
            // to run before class.
            preloadRoomCourseware(roomId, "outside")
            // Example: class starts 20 minutes from now by NTP time (1,200,000 ms), the default
            // lead is 300,000 ms and the random jitter is 0 to 60,000 ms, giving a delay of
            // 840,000 to 900,000 ms. If class is less than the lead time away, the delay is not
            // positive and the forced preload runs at once.
            val delay5min = beginTimeInSeconds * 1000 -
                    NtpClock.currentTimeMillis() -
                    getPreloadLeadTime() -
                    (Math.random() * 60 * 1000L).toLong()
            scheduleDelayedPreload(roomId, true, delay5min, disposables)
        }
    }

    val isForcedPreload: Boolean
        get() = forcedPreload

    fun setForcedPreload(forced: Boolean) {
        forcedPreload = forced
    }

    fun setInClassMode(inClass: Boolean) {
        inClassMode = inClass
    }

    var currentRoomId: String = ""

    private fun useLocalSettings(): Boolean {
        // The app's debug flag turns on the local preference overrides for the limits and for the
        // 404 intercept switch.
        return ClassroomConfig.requireConfig().appProperty.debugEnabled
    }

    fun isLocalIntercept404Enabled(): Boolean {
        if (useLocalSettings()) {
            return sp.getBoolean("sp_key_local_intercept_404_open", false)
        }
        return false
    }

    fun getPreloadLeadTime(): Long {
        val leadTime = coursewareSettings.cocosPreloadTime
        // Default lead time is 300,000 ms, five minutes.
        return if (leadTime > 0) leadTime else 300_000
    }

    /**
     * 预加载课件的 cocos 资源包
     */
    fun preloadCoursewareResources(courseware: Courseware?, callback: PreloadCallback? = null, tag: String? = "inside") {
        val coverCount = courseware?.cocos_info?.cocos_urls?.size ?: 0
        val zipCount = courseware?.cocos_info?.zip_urls?.size ?: 0
        // cocos_urls 与 zip_urls 按下标一一对应，取两者数量的较小值
        val loop = coverCount.coerceAtMost(zipCount)
        for (i in 0 until loop) {
            val cover = courseware?.cocos_info?.cocos_urls?.get(i)
            val zip = courseware?.cocos_info?.zip_urls?.get(i)
            // A pair is skipped when either URL is null or empty; each pair gets its own wrapper
            // so that logs carry the cover URL.
            if (!cover.isNullOrEmpty() && !zip.isNullOrEmpty()) {
                val wrapper = PreloadCallbackWrapper(cover, callback)
                // The zip URL is the one downloaded, while the cover URL keys the local save
                // directory.
                preload(zip, cover, wrapper, tag)
            }
        }
    }

    fun preloadRoomCourseware(roomId: String, tag: String?) {
        // The response is handled asynchronously and failures are only logged; no callback reaches
        // the caller.
        ClassroomConfig.requireConfig().networkService
            .getService(CoursewareApi::class.java)
            .getRoomCourseware(GetRoomCoursewareRequest.Builder().room_id(roomId).build(), NetworkConfig2.getDefaultConfig())
            .subscribe(RoomCoursewareConsumer(tag), RoomPreloadErrorLogger)
    }

    private class RoomCoursewareConsumer(private val tag: String?) : Consumer<GetRoomCoursewareResponse> {
        override fun accept(response: GetRoomCoursewareResponse) {
            response.courseware_list.forEach { courseware ->
                preloadCoursewareResources(courseware = courseware, tag = tag)

                // Each courseware also goes to the web view resource preloader, regardless of the
                // Cocos gates in preload.
                WebViewResourceManager.preload(courseware)
            }
        }
    }

    /**
     * 下载cocos压缩文件，并解压到指定目录
     * 若目标资源目录已存在且非空，直接回调
     */
    fun preload(downloadUrl: String, requestUrl: String, callback: PreloadCallback? = null, tag: String?) {
        // Gates run in this order and the first failing one ends the call, with error type 2 and
        // result codes 1 to 4; code 5 marks an already populated directory, reported as state 1.
        if (!isPreloadAllowed()) {
            callback?.onError(2, "preload disabled or is in class.")
            CocosResourceReporter.reportPreloadResult(1)
            return
        }
        if (inClassMode && !isForcedPreload) {
            callback?.onError(2, "preload disabled or is in class.")
            CocosResourceReporter.reportPreloadResult(2)
            return
        }
        // A paused queue is resumed, but this request is dropped, so the caller must call preload
        // again.
        if (taskQueue.isPaused) {
            callback?.onError(2, "task is paused, resume now.")
            CocosResourceReporter.reportPreloadResult(3)
            // 立即恢复任务队列
            resumeTasks()
            return
        }
        // 如果已经有任务在队列里面，直接返回
        val task = taskQueue.findTask(downloadUrl)
        if (task != null) {
            callback?.onError(2, "task has been added in the queue, wait please")
            CocosResourceReporter.reportPreloadResult(4)
            return
        }
        val savePathDir = getSaveDirForUrl(requestUrl)
        // Any non-empty directory counts as already unpacked; its contents are not checked.
        if (savePathDir.exists() && savePathDir.isDirectory && savePathDir.listFiles().isNotEmpty()) {
            callback?.onStateChanged(1)
            CocosResourceReporter.reportPreloadResult(5)
            return
        }
        savePathDir.deleteOnExit()

        // 清理缓存空间
        cleanCache()

        // Both trim tasks are enqueued before this download, so they sit ahead of it in the queue;
        // the closure receives the downloaded file on success.
        downloadResource(downloadUrl, callback, tag, ResourceManagerImplPreloadClosure2(requestUrl, callback, tag.orEmpty()))
    }

    /**
     * onComplete 在下载成功后以下载得到的文件回调
     */
    fun downloadResource(
        downloadUrl: String,
        callback: PreloadCallback?,
        tag: String?,
        onComplete: ((File) -> Unit)?
    ) {
        val uri = downloadUrl.toUri()
        // A URL with no last path segment stops here with result code 6, the same code used for
        // download failures.
        val targetName = uri.lastPathSegment ?: run {
            callback?.onError(2, "Download url contain no file name.")
            CocosResourceReporter.reportPreloadResult(6, tag)
            return
        }
        val startTime = SystemClock.elapsedRealtime()
        // The file name is the URL's last segment, so two URLs ending in the same name map to the
        // same path in the download directory.
        val fileDir = getDownloadDir(ClassroomConfig.requireConfig().context).absolutePath
        val fileName = targetName
        val taskCallback = DownloadCallback(downloadUrl, callback, startTime, onComplete, tag)
        val task2 = FileDownloadTask(downloadUrl, fileName, fileDir, taskCallback)
        // Tagged with the download URL so that findTask in preload can detect a duplicate request.
        task2.tag = downloadUrl
        taskQueue.addTask(task2)
    }

    private class DownloadCallback(
        private val url: String,
        private val callback: PreloadCallback?,
        private val startTime: Long,
        private val onComplete: ((File) -> Unit)? = null,
        private val tag: String?,
    ) : EmptyTaskCallback<File>() {
        override fun onStart() {
            CocosResourceReporter.reportDownloadBegin(url)
        }

        /**
         * Duration is measured with elapsedRealtime, which is monotonic and unaffected by
         * wall-clock changes.
         */
        override fun onSuccess(result: File) {
            callback?.onStateChanged(2)
            val endTime = SystemClock.elapsedRealtime()
            val duration = endTime - startTime
            CocosResourceReporter.reportDownloadFinish(url, 0, duration)
            onComplete?.invoke(result)
        }

        override fun onProgress(progress: Int) {
            callback?.onProgress(2, progress)
        }

        override fun onError(e: Throwable) {
            callback?.onError(2, e.message ?: "")
            CocosResourceReporter.reportPreloadResult(6, tag)
            CoursewareLogger.INSTANCE.error("courseware_cocos_preload_result", e)
            // A DownloadTaskException supplies its own code; any other error is reported as -1.
            when (e) {
                is DownloadTaskException -> {
                    CocosResourceReporter.reportDownloadFinish(url, e.code)
                }
                else -> {
                    CocosResourceReporter.reportDownloadFinish(url, -1)
                }
            }
        }
    }

    internal fun unzipDownloadedFile(sourceZipFile: File, uniqueKey: String, callback: PreloadCallback? = null, tag: String? = "", onComplete: ((File) -> Unit)? = null) {
        // Only the .zip suffix is checked. Failures here use error type 1 with result code 7,
        // whereas download errors use type 2.
        if (!sourceZipFile.name.endsWith(".zip")) {
            callback?.onError(1, "unzip file is not a zip file.")
            CocosResourceReporter.reportPreloadResult(7, tag)
            return
        }
        CoursewareLogger.INSTANCE.info(
            "courseware_cocos_preload_result",
            bundleOf(
                "success" to "Download success. ${sourceZipFile.absolutePath}",
                "type" to 2
            )
        )
        callback?.onStateChanged(2)

        // The target comes from uniqueKey, so it matches preload's existence check when uniqueKey
        // is the request URL.
        val unzipTarget = getSaveDirForUrl(uniqueKey)
        if (unzipTarget.exists() || unzipTarget.mkdirs()) {
            val task = UnzipTask(sourceZipFile, unzipTarget, ResourceManagerImplUnzipCallback(uniqueKey, callback, sourceZipFile, tag ?: ""))
            task.tag = uniqueKey
            taskQueue.addTask(task)
        } else {
            callback?.onError(1, "make unzip target dir fail.")
            CocosResourceReporter.reportPreloadResult(7, tag)
        }
    }

    /**
     * 下载目录，外部存储不可用时使用缓存目录
     */
    private fun getDownloadDir(context: Context): File {
        // Falls back to the internal cache directory when getExternalFilesDir returns null.
        val cocosDir = context.getExternalFilesDir("Download")
        return cocosDir ?: File(context.cacheDir, "Download")
    }

    /**
     * 按 url 的 host 和路径段生成本地保存目录
     */
    fun getSaveDirForUrl(url: String): File {
        val requestUri = url.toUri()
        val pathBuilder = StringBuilder()
        pathBuilder.append(requestUri.host + "/")
        val preloadTail = requestUri.pathSegments.filterIndexed { index, name ->
            index + 1 != requestUri.pathSegments.size && !name.contains(".")  // 去掉末尾一段，因为只关注缓存到文件夹的路径
        }
        preloadTail.forEach {
            pathBuilder.append(it + "/")
        }
        val saveDir = File(getCocosDir(ClassroomConfig.requireConfig().context), pathBuilder.toString())
        return saveDir
    }

    // 返回资源包的保存目录
    fun getCocosDir(context: Context): File {
        val cocosDir = context.getExternalFilesDir("Cocos")
        return cocosDir ?: File(context.cacheDir, "Cocos")
    }

    fun cleanCache() {
        CoursewareLogger.INSTANCE.debug("ResourceManagerImpl#clean, start clean download resources, size limit : $sizeLimit, time interval : $clearInterval.")

        val cocosDir = getCocosDir(ClassroomConfig.requireConfig().context)
        val downloadDir2 = getDownloadDir(ClassroomConfig.requireConfig().context)
        CoursewareLogger.INSTANCE.info("courseware_cocos_clean", bundleOf(
            "type" to "clean_part"
        ))

        // Both trees are trimmed with the same size limit and age interval, each by its own task
        // in the shared queue.
        taskQueue.addTask(CacheTrimTask(downloadDir2, sizeLimit, clearInterval))
        taskQueue.addTask(CacheTrimTask(cocosDir, sizeLimit, clearInterval))
    }

    fun reset() {
        // inClassMode is left unchanged.
        currentRoomId = ""
        forcedPreload = false
    }

    fun release() {
    }

    private class PreloadCallbackWrapper(private val url: String, private val callback: PreloadCallback?) : PreloadCallback {

        override fun onStateChanged(state: Int) {
            // State 1 is logged as unzip success and any other state as download success; the
            // state itself is forwarded unchanged.
            if (state == 1) {
                CoursewareLogger.INSTANCE.info("ResourceManagerImpl#preloadCourseWare, unzip resource success, url : $url")
            } else {
                CoursewareLogger.INSTANCE.info("ResourceManagerImpl#preloadCourseWare, download resource success, url : $url")
            }
            callback?.onStateChanged(state)
        }

        /**
         * Progress is not passed on to the wrapped callback.
         */
        override fun onProgress(state: Int, progress: Int) {}

        override fun onError(failType: Int, reason: String) {
            CoursewareLogger.INSTANCE.info("ResourceManagerImpl#preloadCourseWare, download or unzip failed.", bundleOf(
                "res_url" to url,
                "fail_type" to failType,
                "fail_reason" to reason,
            ))
            // The failure is logged with its URL, type and reason before being forwarded.
            callback?.onError(failType, reason)
        }
    }
}
