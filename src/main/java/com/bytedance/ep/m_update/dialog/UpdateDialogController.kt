/*
 * Drives the update prompt for one activity, using the update state held by UpdateHelper. The two
 * click handlers either install an APK that is already downloaded, start the download, or close
 * the app. showUpdateDialog must run first, because it assigns the lateinit dialog that both
 * handlers and startDownload use. Under force update the dialog stays open and shows progress fed
 * through the UpdateMsgHandler progress listener, and the negative button closes every app task;
 * otherwise a click just dismisses it.
 */
package com.bytedance.ep.m_update.dialog

import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.bytedance.ep.m_update.UpdateDrawableIds
import com.bytedance.ep.m_update.UpdateHelper
import com.bytedance.ep.m_update.UpdateStrings
import com.bytedance.ep.m_update.handler.UpdateMsgHandler
import com.bytedance.ep.m_update.tracking.PopupEventReporter
import com.bytedance.ep.utils.CompatUtils
import com.bytedance.ep.utils.log.Logger

class UpdateDialogController(private val activity: Activity) {

    private val updateManager = UpdateHelper.getInstance()
    /**
     * Kept as fields so each dialog built by showUpdateDialog gets the same handler instances.
     */
    private val positiveListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialog, which -> onPositiveClick(dialog, which) }
    private val negativeListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialog, which -> onNegativeClick(dialog, which) }
    private lateinit var dialog: UpdateDialog


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun exitApp() {
        try {
            val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            am?.appTasks?.forEach {
                it.finishAndRemoveTask()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e("Update", "exitAPP error:" + e.message)
        }

    }

    private fun onNegativeClick(dialog: DialogInterface, which: Int) {
        if (UpdateHelper.getInstance().isUnofficial()) {
            PopupEventReporter.reportInvitationAction(false)
        }

        if (updateManager.getUpdateInfoManager().isForceUpdate()) {
            //强制更新的，退出app
            exitApp()
        }

        this@UpdateDialogController.dialog.dismiss()
        PopupEventReporter.reportUpdateConfirm(false)
    }

    private fun onPositiveClick(dialog: DialogInterface, which: Int) {
        if (UpdateHelper.getInstance().isUnofficial()) {
            PopupEventReporter.reportInvitationAction(true)
        }

        updateManager.sendDismissMessage()
        val apkFile = updateManager.getDownloadedFile()
        // A file already on disk goes to the system installer through an ACTION_VIEW intent with
        // the APK MIME type. NEW_TASK is added, and from Android N read permission on the URI is
        // granted to the receiving app.
        if (apkFile != null) {
            updateManager.sendShowMessage()
            val intent = Intent(Intent.ACTION_VIEW)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            val uri = CompatUtils.makeUri(activity, apkFile)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } else {
            startDownload()
        }

        // Under force update the dialog stays open, so it can show progress or be tapped again to
        // install.
        if (!updateManager.getUpdateInfoManager().isForceUpdate()) {
            this.dialog.dismiss()
        }
        PopupEventReporter.reportUpdateConfirm(true)
    }


    private fun startDownload() {
        // Stops a second download when the positive button is tapped again while the progress view
        // is up; updateProgress clears the flag on failure, so a retry gets through.
        if (this.dialog.isDownloading) {
            return
        }

        updateManager.startApkDownload()

        // Only force update shows progress in the dialog. Otherwise onPositiveClick dismisses the
        // dialog right after this returns.
        if (updateManager.getUpdateInfoManager().isForceUpdate()) {
            this.dialog.showDownloadingState()
            UpdateHelper.getInstance().getHandler().setProgressListener(object : UpdateMsgHandler.ProgressListener {
                override fun onProgress(progress: Int) {
                    this@UpdateDialogController.dialog.updateProgress(progress)
                }
            })
        }
    }

    fun showUpdateDialog() {
        if (updateManager == null) {
            return
        }
        val isDownloaded = updateManager.getDownloadedFile() != null
        val isForceUpdate = updateManager.getUpdateInfoManager().isForceUpdate()
        val updateDescription = updateManager.getUpdateInfoManager().getUpdateTip() ?: ""
        var updateTitle = updateManager.getUpdateInfoManager().getTipTitle()
        var normalButton = UpdateStrings.negativeText
        var forceButton = UpdateStrings.positiveText
        // Examples: forced and already downloaded gives the install and exit labels; forced and
        // not downloaded gives download and exit; not forced keeps the default positive and
        // negative labels either way.
        if (isForceUpdate) {
            forceButton = if (isDownloaded) UpdateStrings.installText else UpdateStrings.downloadText
            normalButton = UpdateStrings.exitText
        }
        val content = if (isDownloaded) {
            updateManager.getUpdateInfoManager().getDownloadedTip()
        } else {
            updateDescription
        }

        val defaultTitle = activity.getString(UpdateStrings.defaultTitle)

        if (TextUtils.isEmpty(updateTitle)) {
            updateTitle = defaultTitle
        }

        val params = UpdateDialogParams().apply {
            iconRes = UpdateDrawableIds.iconResId
            title = updateTitle
            this.content = content
            negativeText = activity.getString(normalButton)
            negativeListener = this@UpdateDialogController.negativeListener
            positiveText = activity.getString(forceButton)
            positiveListener = this@UpdateDialogController.positiveListener
        }

        dialog = UpdateDialog(activity, params)
        dialog.show()
    }
}
