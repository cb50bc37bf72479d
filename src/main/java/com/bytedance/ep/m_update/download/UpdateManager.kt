/*
 * Drives one APK update download, either a predownload or a normal one, and turns its outcome into
 * handler messages and analytics. startDownload runs in a CancelableTaskManager task: it checks
 * the tip flag, the version state and the files directory, then starts DownloadTask2 writing the
 * ".part" file for the current mode. DownloadTask2 later calls onResult, and finishDownload
 * renames that part file to the final APK and runs the o.a check on it. Every path, including
 * early exits and exceptions, ends in reportDownloadResult, which clears the matching downloading
 * flag and sends an "app_update" event. cancel sets cancelled, which chooses message 13 over 4.
 */
package com.bytedance.ep.m_update.download

import android.content.Context
import com.bytedance.common.utility.d
import com.bytedance.common.utility.o
import com.bytedance.common.utility.p
import com.bytedance.ep.analytics.AppLogDebug
import com.bytedance.ep.analytics.AppLogEvent
import com.bytedance.ep.m_update.UpdateHelper
import com.bytedance.ep.m_update.UpdateHelperUtil
import com.bytedance.ep.m_update.handler.UpdateMsgHandler
import com.bytedance.ep.utils.CancelableTaskManager
import java.io.File

class UpdateManager(context: Context?, private val predownload: Boolean,private val handler: UpdateMsgHandler) : DownloadCallback {

    private val downloader = DownloadTask2(UpdateHelper.getInstance())

    /**
     * A null context falls back to the application context.
     */
    private val context: Context = context ?: com.bytedance.ep.utils.ContextSupplier.applicationContext

    private val filesDir = UpdateHelperUtil.getSavedFileDirPath(this.context)

    /**
     * The predownload flag chooses between the update.* pair and the predownload.* pair; each
     * ".part" path is where DownloadTask2 writes before the rename.
     */
    private val apkPath = "$filesDir${File.separator}update.apk"

    private val tmpApkPath = "$filesDir${File.separator}update.apk.part"

    private val predownloadApkPath = "$filesDir${File.separator}predownload.apk"

    private val predownloadTmpPath = "$filesDir${File.separator}predownload.apk.part"

    /**
     * Written by cancel and read when the result is reported, which can happen on another thread.
     */
    @Volatile
    private var cancelled: Boolean = false

    override fun onResult(success: Boolean) {
        if(predownload){
            finishDownload(success, predownloadApkPath, predownloadTmpPath);
        } else {
            finishDownload(success, apkPath, tmpApkPath);
        }
    }

    fun cancel() {
        cancelled = true
        downloader.cancel(context)
    }

    /**
     * 是否已被用户取消
     */
    fun isCancelled(): Boolean {
        return cancelled
    }

    /**
     * 判断是否预下载
     */
    fun isPredownload(): Boolean {
        return predownload
    }


    private fun postMessage(what: Int) {
        handler.sendEmptyMessage(what)
    }


    private fun reportSignCheckRate(success: Boolean) {
        UpdateHelper.getInstance().reportMonitorStatus("update_check_sign_success_rate", if (success) 0 else 1, null)
    }

    private fun finishDownload(success: Boolean, targetPath: String, tmpPath : String) {
        var md5: String? = null
        var sigHash: String? = null
        val builder = AppLogEvent.Builder.createWithName("app_update")
        val apkFile = File(targetPath)
        // Any old file at the target is removed first, so a failed or absent download leaves no
        // APK at that path.
        apkFile.delete()
        var errorMsg: String? = null
        var isSuccess = false
        if (success) {
            val tmpFile = File(tmpPath)
            if (tmpFile.isFile) {
                // The result is true only if the rename succeeds and the following o.a check also
                // returns true.
                isSuccess = tmpFile.renameTo(apkFile)
                if (isSuccess) {
                    //验证签名
                    isSuccess = o.a(context, targetPath)
                }
                if (!isSuccess) {
                    apkFile.delete()
                }
                // The rate is reported after any rename attempt, so a rename failure also counts
                // as a failed check.
                reportSignCheckRate(isSuccess)
                if (isSuccess) {
                    md5 = d.b(apkFile)
                    sigHash = d.d(o.b(targetPath))
                }
            } else {
                // errorMsg is set only here; a failed rename or check leaves it null.
                errorMsg = "$tmpPath is not a file."
            }
        }

        // md5 and sigHash stay null unless both the rename and the check succeeded.
        if (!p.f(md5)) {
            builder.putString("md5", md5)
        }
        if (!p.f(sigHash)) {
            builder.putString("sig_hash", sigHash)
        }
        reportDownloadResult(errorMsg, builder, isSuccess)
    }

    /**
     * The defaults serve startDownload's early exits, which have no builder of their own and
     * always count as failures.
     */
    private fun reportDownloadResult(
        errorMsg: String?,
        builder: AppLogEvent.Builder = AppLogEvent.Builder.createWithName("app_update"),
        success: Boolean = false,
    ) {
        // Success also needs a file at apkPath; a callback result of true is not enough by itself.
        val isSuccess = success && File(apkPath).isFile
        val mEditor = UpdateHelper.getInstance().getApkTracker()
        // Flag updates and message posting are serialized with other code that locks the same
        // tracker object.
        synchronized(mEditor) {
            // A predownload only clears its flag and posts no message to the handler.
            if (isPredownload()) {
                UpdateHelper.getInstance().setPreDownloading(false)
            } else {
                UpdateHelper.getInstance().setApkDownloading(false)
                if (isSuccess) {
                    // 下载完成
                   postMessage(1)
                } else {
                    // 用户取消 / 下载失败
                    postMessage(if (isCancelled()) 13 else 4)
                }
            }
        }
        builder.putString("label", "download")
        builder.putString("errorMsg", errorMsg)
        builder.putString("url", UpdateHelper.getInstance().getDownloadUrl())
        builder.putInt("pre", if (predownload) 1 else 0)
        builder.putInt("cancel", if (cancelled) 1 else 0)
        builder.putInt("success", 0)
        builder.send()
        AppLogDebug.sendDebugInfo("UpdateModule", "isSuccess=$isSuccess, errorMsg=$errorMsg", null)
    }

    /**
     * Message 3 is posted before any check, so a failed check sends 3 followed by 4, or by 13
     * after cancel.
     */
    fun startDownload() {
        CancelableTaskManager.inst().commit(object : Runnable {
            override fun run() {
                if (!isPredownload()) {
                    // 开始下载
                    postMessage(3)
                }
                try {
                    if (!UpdateHelper.getInstance().isTipEnabled()) {
                        reportDownloadResult("checkUpdate = false")
                        return
                    }
                    if (!UpdateHelper.getInstance().getUpdateInfoManager().isVersionOut()) {
                        reportDownloadResult("isVersionOut = false")
                        return
                    }
                    val file = File(filesDir)
                    if (!file.isDirectory && !file.mkdirs()) {
                        reportDownloadResult("can not mkdir files dir: $filesDir")
                        return
                    }
                    // The directory and file name passed here must match predownloadTmpPath or
                    // tmpApkPath, because finishDownload renames the file at those paths.
                    if (isPredownload()) {
                        downloader.download(
                            context,
                            UpdateHelper.getInstance().getDownloadUrl(),
                            filesDir,
                            "predownload.apk.part",
                            this@UpdateManager,
                        )
                    }else{
                        downloader.download(
                            context,
                            UpdateHelper.getInstance().getDownloadUrl(),
                            filesDir,
                            "update.apk.part",
                            this@UpdateManager,
                        )
                    }

                } catch (e: Exception) {
                    // No download was started, so onResult never runs and the failure is reported
                    // here with the exception message.
                    reportDownloadResult(e.message)
                }
            }
        })
    }
}
