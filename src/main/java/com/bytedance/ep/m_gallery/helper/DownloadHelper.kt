/*
 * Saves a gallery image or video into app storage and reports the outcome with toasts. The public
 * entry points check the network and collect candidate URLs: images take them from the model's
 * lists, and videos get them from a request that runs as a background task. startDownloads then
 * runs on the main thread. It treats the first URL as the source and the remaining non-empty ones
 * as backups. A file: URL is copied locally; anything else goes to Downloader with a progress
 * dialog. DownloadCallback runs off the main thread, so it posts every dialog and toast update
 * through mainHandler.
 */
package com.bytedance.ep.m_gallery.helper

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.io.FileUtils
import com.bytedance.ep.basebusiness.uikit.dialog.SaveProgressDialog
import com.bytedance.ep.basemodel.ImageModel
import com.bytedance.ep.basemodel.VideoModel
import com.bytedance.ep.file.media.FileOpener
import com.bytedance.ep.m_gallery.DownloadMessages
import com.bytedance.ep.captcha.NetworkHelper
import com.bytedance.ep.config.UrlConfig
import com.bytedance.ep.net.parser.TypedRequest
import com.bytedance.ep.uikit.base.ToastUtils
import com.bytedance.ep.utils.CancelableTaskManager
import com.bytedance.ep.utils.ContextSupplier
import com.ss.android.p.a.d
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import java.io.File

object DownloadHelper {

    /**
     * Cache for getDownloadPath; it is filled on the first call and reused for the rest of the
     * process.
     */
    private lateinit var _downloadPath: String
    /**
     * Endpoint that queryVideoUrls calls to resolve a video's downloadable URLs.
     */
    private val videoInfoPath: String = UrlConfig.slashApiUrl + "ep/video/info/"
    private var extras: Map<String, String>? = null
    /**
     * Main-looper handler; listener and query callbacks arrive on other threads, so UI work is
     * posted here.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Registered with subThreadListener, so its methods run off the main thread; each instance
     * belongs to one download and its dialog.
     */
    private class DownloadCallback(
        private val dialog: SaveProgressDialog,
        private val context: Context
    ) : AbsDownloadListener() {
        override fun onProgress(downloadInfo: DownloadInfo?) {
            downloadInfo?.apply {
                mainHandler.post {
                    // Bytes are read when the runnable runs, for example 250 of 1000 gives 25.0.
                    val progress = 100.0f * curBytes / totalBytes
                    // Progress that arrives after the dialog has closed, or before it is shown, is
                    // dropped.
                    dialog.takeIf { it.isShowing }?.setProgress(progress)
                }
            }
        }

        // Success is reported only when the MIME type is non-empty. Types starting with image/ or
        // video/ open the file first, and other types only show the success toast. A null or empty
        // type falls through to the failure toast.
        override fun onSuccessed(downloadInfo: DownloadInfo?) {
            downloadInfo?.apply {
                val mimeType = downloadInfo.mimeType
                if (!mimeType.isNullOrEmpty()) {
                    when {
                        mimeType.startsWith("image/") -> FileOpener.openImage(
                            context,
                            File(downloadInfo.targetFilePath)
                        )
                        mimeType.startsWith("video/") -> FileOpener.openVideo(
                            context, File(
                                downloadInfo.targetFilePath
                            )
                        )
                    }
                    mainHandler.post {
                        forwardDownloadResult(context, true, dialog)
                    }
                    // Returning here stops the failure post below from also running.
                    return
                }
            }

            mainHandler.post {
                forwardDownloadResult(context, false, dialog)
            }

        }

        // Cancelling shows no toast; it resets the dialog and asks it to dismiss later.
        override fun onCanceled(downloadInfo: DownloadInfo?) {
            mainHandler.post {
                dialog.reset()
                dialog.dismissLater()
            }
        }

        override fun onFailed(downloadInfo: DownloadInfo?, baseException: BaseException?) {
            mainHandler.post {
                forwardDownloadResult(context, false, dialog)
            }
        }
    }

    /**
     * Callers without a dialog, such as the local copy, offline and already-downloaded cases, pass
     * null. Exceptions from dismiss are swallowed, so a dialog whose window is gone does not crash
     * the caller.
     */
    private fun forwardDownloadResult(context: Context, success: Boolean, dialog: Dialog? = null) {
        if (success) {
            ToastUtils.showToast(context, DownloadMessages.DOWNLOAD_SUCCESS)
        } else {
            ToastUtils.showToast(context, DownloadMessages.DOWNLOAD_FAILED)
        }
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            // do nothing
        }
    }

    /**
     * Picks a free name when the target exists: if "abc" is taken it tries "_(1)abc", then
     * "_(2)abc". Each candidate is built from the original name, not from the previous candidate.
     */
    private fun copyLocalFile(savePath: String, targetFileName: String,  url: Uri, context: Context) {
        var newFileName = targetFileName
        var localFile = File(savePath, newFileName)
        var index = 1L
        while (localFile.exists() && localFile.isFile) {
            newFileName = String.format("_(%d)%s", index, targetFileName)
            localFile = File(savePath, newFileName)
            index += 1L
        }
        val newParent = localFile.parent
        val newName = localFile.name
        if (newParent == null || newParent.isEmpty() || newName.isEmpty()) {
            forwardDownloadResult(context, false)
            return
        }
        // A Uri with no path gives an empty source path; the copy result alone decides which toast
        // appears.
        val success = FileUtils.copyFile(url.path ?: "", newParent, newName)
        forwardDownloadResult(context, success)
    }

    /**
     * Prefers the app-specific external Downloads directory and creates it if missing. When that
     * directory is null, it falls back to the cache directory.
     */
    private fun getDownloadPath(): String {
        if (::_downloadPath.isInitialized) {
            return _downloadPath
        }
        val applicationContext = ContextSupplier.applicationContext
        val dir = applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (dir != null && !dir.exists()) {
            dir.mkdirs()
        }
        _downloadPath = dir?.absolutePath ?: FileUtils.getCacheDirPath(
            ContextSupplier.applicationContext
        )
        return _downloadPath
    }

    /**
     * If the uri is null or empty, the callback receives null at once on the caller's thread.
     * Otherwise it is called from the background task with the URL list, or with null when the
     * request fails.
     */
    private fun queryVideoUrls(videoModel: VideoModel, callback: (List<String>?) -> Unit) {
        val uri = videoModel.uri
        val videoScene = videoModel.videoScene.toString()
        val objectId = videoModel.objectId ?: ""
        val conversationShortId = videoModel.conversationShortId.toString()
        if (uri == null || uri.isEmpty()) {
            callback(null)
            return
        }
        CancelableTaskManager.inst().commit {
            val params = HashMap<String, String>().apply {
                put("video_id", uri)
                put("video_scene", videoScene)
                put("object_id", objectId)
                put("conversation_short_id", conversationShortId)
            }
            val apiRequest = TypedRequest(VideoDownloadModel::class.java)
            val request = d.i(videoInfoPath).apply {
                y(params)
            }
            val result = NetworkHelper.getWithRetry<VideoDownloadModel>(apiRequest, request)
            if (result.isSuccess) {
                val result: VideoDownloadModel? = result.data
                // Entries without a url are dropped; a missing video or list yields null.
                callback(result?.video?.urlList?.mapNotNull { it.url })
            } else {
                callback(null)
            }
        }
    }

    /**
     * Null input, an empty list or an empty first URL all end in the failure toast at the bottom.
     * For example, ["", "b"] fails because only the first entry is checked.
     */
    private fun startDownloads(context: Context, urls: List<String>?) {
        urls?.apply {
            if (urls.isNotEmpty() && !urls[0].isEmpty()) {
                // 获取首个为可用 url
                val mainUrl = Uri.parse(urls[0])
                // 剩余备用 url
                val backupUrls = urls.subList(1, this.size).filter { it.isNotEmpty() }
                val savePath = DownloadHelper.getDownloadPath()
                // Naming by current milliseconds gives each save its own name; no extension is
                // added here.
                val saveFileName = System.currentTimeMillis().toString()
                val dir = File(savePath)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                // Local files are copied on a background task, and backup URLs are ignored on this
                // path.
                if ("file" == mainUrl.scheme) {
                    CancelableTaskManager.inst().commit {
                        copyLocalFile(savePath, saveFileName, mainUrl, context)
                    }
                    return
                }
                // Checked again here because the video path reaches this point only after an
                // asynchronous query.
                if (BaseNetworkUtils.isNetworkAvailable(context)) {
                    // 下载网络文件
                    DownloadHelper.downloadWithDialog(
                        context,
                        savePath,
                        saveFileName,
                        urls[0],
                        backupUrls
                    )
                } else {
                    DownloadHelper.forwardDownloadResult(context, false)
                }
                // Returns so the failure toast below runs only for unusable URL lists.
                return
            }
        }
        DownloadHelper.forwardDownloadResult(context, false)
    }

    /**
     * Skips the download and reports success when the downloader already knows this url and
     * savePath and the named file exists there. The task starts before the dialog is shown, so its
     * earliest progress can be dropped.
     */
    private fun downloadWithDialog(
        context: Context, savePath: String, saveFileName: String,
        url: String, backupUrls: List<String>
    ) {
        val downloadTask = Downloader.getInstance(context)
        val info = downloadTask.getDownloadInfo(url, savePath)
        if (info?.name != null && File(savePath, info.name).exists()) {
            DownloadHelper.forwardDownloadResult(context, true)
            return
        }
        val dialog = SaveProgressDialog(context)

        val download = Downloader.with(context)
        download.url(url)
        download.backupUrls(backupUrls)
        download.name(saveFileName)
        download.savePath(savePath)
        // Allows up to 3 retries before onFailed shows the failure toast.
        download.retryCount(3)
        download.subThreadListener(DownloadCallback(dialog, context))
        // The returned id is what the dialog's cancel button uses to stop this task.
        val downloadId = download.download()
        try {
            dialog.show()
        } catch (e: Exception) {
            // do nothing
        }
        // 删除任务
        dialog.setCancelClickListener {
            // Cancelling by id leads to DownloadCallback.onCanceled, which closes the dialog.
            cancelTask(context, downloadId, it)

        }
    }

    private fun cancelTask(context: Context, downloadId: Int, it: View) {
        Downloader.getInstance(context).cancel(downloadId)
    }

    /**
     * A missing network only shows a toast. downloadList takes priority over urlList, and null
     * urls are dropped; with neither list, null is passed on and reported as a failure.
     */
    fun downloadImages(context: Activity, imageModel: ImageModel) {
        val success = NetworkUtils.isNetworkAvailable(context)
        if (!success) {
            ToastUtils.showToast(context, DownloadMessages.NO_NETWORK)
            return
        }
        val downloadList = imageModel.downloadList
        val urlList = imageModel.urlList
        val urls: ArrayList<String>?

        if (!downloadList.isNullOrEmpty()) {
            urls = downloadList.mapNotNull { it.url } as ArrayList<String>
        } else if (!urlList.isNullOrEmpty()) {
            urls = urlList.mapNotNull { it.url } as ArrayList<String>
        } else {
            urls = null
        }

        startDownloads(context, urls)
    }

    fun downloadVideo(context: Activity, videoModel: VideoModel) {
        val success = NetworkUtils.isNetworkAvailable(context)
        if (!success) {
            ToastUtils.showToast(context, DownloadMessages.NO_NETWORK)
            return
        }
        // The query callback may run on a background thread or synchronously, so startDownloads is
        // always posted to the main thread.
        DownloadHelper.queryVideoUrls(videoModel) {
            DownloadHelper.mainHandler.post {
                DownloadHelper.startDownloads(context, it)
            }
        }
    }

    fun setExtras(encryptionHeaders: Map<String, String>?) {
        extras = encryptionHeaders
    }
}
