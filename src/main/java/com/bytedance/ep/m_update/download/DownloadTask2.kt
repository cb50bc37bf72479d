/*
 * Runs a single file download through the Downloader library and reports how it ends. download
 * checks its arguments, stores the callback, and builds a request with three retries and a
 * main-thread listener; it then keeps the returned id so that cancel can pass it to
 * Downloader.cancel inside a CancelableTaskManager task. The listener sends byte progress to the
 * UpdateHelper and records the start time in onPrepare. On success or failure it clears the id,
 * reports the elapsed time and hands the result to the stored callback.
 */
package com.bytedance.ep.m_update.download

import android.content.Context
import android.text.TextUtils
import com.bytedance.ep.analytics.AppLogDebug
import com.bytedance.ep.m_update.UpdateHelper
import com.bytedance.ep.utils.CancelableTaskManager
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import org.json.JSONObject

class DownloadTask2(val helper: UpdateHelper) {

    private var callback: DownloadCallback? = null

    private var success: Boolean = false

    private var cancelled: Boolean = false

    /**
     * cancel reads this id inside a committed task, while the listener callbacks and download
     * write it.
     */
    @Volatile
    private var downloadId = 0

    /**
     * Stays zero until onPrepare runs; reportDuration subtracts it from the current time.
     */
    private var startTime = 0L

    fun cancel(context: Context) {
        CancelableTaskManager.inst().commit {
            cancelDownloadTask(context, this)
        }
    }

    private fun cancelDownloadTask(context: Context, task: DownloadTask2) {
        Downloader.getInstance(context).cancel(task.downloadId)
    }

    private fun reportDuration(success: Boolean) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("download_time", System.currentTimeMillis() - startTime)
            // The elapsed milliseconds go under "download_time", and the status is 1 for success
            // and 0 for failure; any exception while building or sending is swallowed.
            UpdateHelper.getInstance().reportMonitorStatus("update_failed", if (success) 1 else 0, jsonObject)
        } catch (e: Exception) {
        }
    }

    fun download(context: Context, url: String?, filePath: String?, packageName: String?, callback: DownloadCallback?) {
        AppLogDebug.log("UpdateModule", "downloadFile start, url = " + url + ", filePath = " + filePath + ", packageName=" + packageName + ",time = " + System.currentTimeMillis())
        // This early return never calls the callback, so UpdateManager gets no onResult and its
        // downloading flags are left as they were.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(packageName)) {
            AppLogDebug.log("UpdateModule", "downloadFile fail, errorMsg = checkParams failed")
            return
        }
        this.callback = callback
        val builder = Downloader.with(context)
        builder.url(url)
        builder.savePath(filePath)
        builder.name(packageName)
        builder.retryCount(3)
        builder.mainThreadListener(object : AbsDownloadListener() {
            override fun onFailed(downloadInfo: DownloadInfo?, baseException: BaseException?) {
                super.onFailed(downloadInfo, baseException)
                // Resetting the id to 0 means a later cancel call targets id 0 instead of the
                // finished task.
                this@DownloadTask2.downloadId = 0
                this@DownloadTask2.success = false
                this@DownloadTask2.reportDuration(false)
                this@DownloadTask2.callback?.onResult(false)
                AppLogDebug.log("UpdateModule", "download file failed")
            }

            override fun onPrepare(downloadInfo: DownloadInfo?) {
                super.onPrepare(downloadInfo)
                this@DownloadTask2.startTime = System.currentTimeMillis()
            }

            override fun onProgress(downloadInfo: DownloadInfo?) {
                if (downloadInfo == null) {
                    return
                }
                if (!cancelled) {
                    // The library's current and total byte counts are passed straight through to
                    // the helper.
                    helper.updateProgress(downloadInfo.curBytes, downloadInfo.totalBytes)
                } else {
                    this@DownloadTask2.success = false
                    this@DownloadTask2.reportDuration(false)
                    Downloader.getInstance(context).cancel(this@DownloadTask2.downloadId)
                    AppLogDebug.log("UpdateModule", "download file canceled by user")
                }
            }

            override fun onSuccessed(downloadInfo: DownloadInfo?) {
                super.onSuccessed(downloadInfo)
                this@DownloadTask2.downloadId = 0
                this@DownloadTask2.success = true
                this@DownloadTask2.reportDuration(true)
                this@DownloadTask2.callback?.onResult(true)
                AppLogDebug.log("UpdateModule", "download file success")
            }
        })
        // The id comes back only after the listener is registered, and cancel relies on it.
        downloadId = builder.download()
    }
}
