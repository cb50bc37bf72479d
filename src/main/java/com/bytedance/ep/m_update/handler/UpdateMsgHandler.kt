/*
 * Turns integer-coded update messages into changes to the system notifications and into calls to a
 * single optional progress listener. Each case first cancels the notification IDs that clash with
 * the new state, then asks the UpdateHelper singleton to post or build the next notification. The
 * listener gets 0 to 99 while downloading, 100 on completion and -1 on failure. handleMessage runs
 * on the thread whose Looper was current when this handler was constructed.
 */
package com.bytedance.ep.m_update.handler

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Message
import com.bytedance.common.utility.Logger
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.m_update.UpdateHelper
import com.bytedance.ep.m_update.NotificationIds
import com.bytedance.ep.utils.ContextSupplier

/**
 * 升级通知 Handler：管理各状态的通知与进度事件回调。
 */
class UpdateMsgHandler : Handler() {

    /**
     * Receives download progress: 0 to 99 while running, 100 when finished, -1 on failure.
     */
    interface ProgressListener {
        fun onProgress(progress: Int)
    }

    /**
     * Looked up once at construction and again lazily by ensureNotificationManager if that first
     * lookup gave null.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Only one listener is held; a later call to setProgressListener replaces it, and passing null
     * stops callbacks.
     */
    private var listener: ProgressListener? = null
    private val tag: String = "UpdateMsgHandler"

    init {
        notificationManager =
            ContextSupplier.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    }

    /**
     * Retries the system-service lookup on each message until it succeeds, and returns whether a
     * manager is now available.
     */
    private fun ensureNotificationManager(): Boolean {
        if (notificationManager == null) {
            notificationManager =
                ContextSupplier.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        }
        return notificationManager != null
    }

    fun setProgressListener(listener: ProgressListener?) {
        this.listener = listener
    }

    override fun handleMessage(msg: android.os.Message) {
        // Without a manager the whole message is dropped, including codes 6 and 14, which never
        // touch notifications.
        if (!ensureNotificationManager()) return

        when (msg.what) {
            // cancel the progress notification
            13 -> {
                notificationManager?.cancel(NotificationIds.PROGRESS)
                if (AppConfig.isTestEnv) {
                    Logger.d(tag, "from MSG_CANCEL_PROGRESS")
                }
            }
            // download finished
            1 -> {
                notificationManager?.cancel(NotificationIds.PROGRESS)
                notificationManager?.cancel(NotificationIds.UPDATE_AVAILABLE)
                notificationManager?.cancel(NotificationIds.DOWNLOAD_FAILED)
                // Progress, update-available and failure notifications are cleared first, so only
                // the install prompt from UpdateHelper is left.
                UpdateHelper.getInstance().showInstallNotification()
                // The listener sees 100 only here, because the progress case caps its value at 99.
                listener?.onProgress(100)
            }
            // Code 2 clears the install-ready and failure notifications before showing the
            // update-available one.
            2 -> {
                notificationManager?.cancel(NotificationIds.INSTALL_READY)
                notificationManager?.cancel(NotificationIds.DOWNLOAD_FAILED)
                UpdateHelper.getInstance().showUpdateNotification()
            }
            // download started
            3 -> {
                notificationManager?.cancel(NotificationIds.PROGRESS)
                notificationManager?.cancel(NotificationIds.DOWNLOAD_FAILED)
                notificationManager?.cancel(NotificationIds.INSTALL_READY)
                notificationManager?.cancel(NotificationIds.UPDATE_AVAILABLE)
                // Every other update notification is cleared, then a progress notification
                // starting at 0% is posted under the PROGRESS ID.
                val notification = UpdateHelper.getInstance().createNotification(0)
                notificationManager?.notify(NotificationIds.PROGRESS, notification)
            }
            // download failed
            4 -> {
                notificationManager?.cancel(NotificationIds.PROGRESS)
                notificationManager?.cancel(NotificationIds.INSTALL_READY)
                notificationManager?.cancel(NotificationIds.UPDATE_AVAILABLE)
                UpdateHelper.getInstance().showDownloadNotification()
                // -1 marks failure for the listener and can't be confused with a real percentage.
                listener?.onProgress(-1)
            }
            // progress update, arg1 holds the percentage
            5 -> {
                // arg1 is clamped into 0..99. For example, -5 becomes 0, 42 stays 42, and 120
                // becomes 99.
                val percent = msg.arg1.coerceAtLeast(0)
                val clamped = if (percent > 99) 99 else percent
                val notification = UpdateHelper.getInstance().createNotification(clamped)
                // Posting under the same PROGRESS ID replaces the previous progress notification
                // instead of adding a new one.
                notificationManager?.notify(NotificationIds.PROGRESS, notification)
                listener?.onProgress(clamped)
            }
            6 -> {
                UpdateHelper.getInstance().schedulePrompt()
            }
            14 -> {
                UpdateHelper.getInstance().showUpdateDialog(msg)
            }
            // Codes 10, 11 and 12 each cancel exactly one notification and leave the listener
            // untouched.
            10 -> {
                notificationManager?.cancel(NotificationIds.INSTALL_READY)
            }
            11 -> {
                notificationManager?.cancel(NotificationIds.UPDATE_AVAILABLE)
            }
            12 -> {
                notificationManager?.cancel(NotificationIds.DOWNLOAD_FAILED)
            }
            // update check failed
            7 -> {
                if (AppConfig.isTestEnv) {
                    Logger.d(tag, "from MSG_CHECK_UPDATE_FAIL")
                }
            }
        }
    }
}
