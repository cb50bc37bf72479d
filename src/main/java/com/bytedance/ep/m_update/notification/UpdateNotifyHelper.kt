/*
 * Posts, updates and cancels the update flow's system notifications: download progress, install
 * ready, download failed and update available. The progress notification reuses one stored builder
 * across calls so that later updates only change its text and progress. Every other notification
 * is built fresh and shown under its own fixed ID from NotificationIds, so posting again replaces
 * the earlier one. Exceptions from notification and intent calls are caught and discarded, so
 * failures here never reach the caller.
 */
package com.bytedance.ep.m_update.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bytedance.ep.m_update.NotificationIds
import com.bytedance.ep.m_update.R
import com.bytedance.ep.m_update.UpdateDrawableIds
import com.bytedance.ep.utils.CompatUtils
import java.io.File

/**
 * Handles NotificationManager interactions and notification builders.
 */
class UpdateNotifyHelper(context: Context) {
    /**
     * Resolved once from the constructor's context; it can be null, in which case every show and
     * cancel method does nothing.
     */
    private val notificationManager: NotificationManager?
    private var builder: NotificationCompat.Builder? = null
    /**
     * Also passed as the channel ID to every NotificationCompat.Builder created here.
     */
    private val tag: String = "UpdateNotifyHelper"

    init {
        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    }

    /**
     * Any exception from cancel is swallowed, so calling this when no progress notification is
     * showing is harmless.
     */
    fun cancelProgressNotification() {
        try {
            notificationManager?.cancel(NotificationIds.PROGRESS)
        } catch (ignored: Exception) {
            // ignored
        }
    }

    fun cancelFailNotification() {
        try {
            notificationManager?.cancel(NotificationIds.DOWNLOAD_FAILED)
        } catch (ignored: Exception) {
            // ignored
        }
    }

    /**
     * Builds the notification without posting it. The title comes from a format filled with
     * verboseName and lastVersion, and the text is the percentage, for example "37%".
     */
    fun buildProgressNotification(
        context: Context,
        percent: Int,
        verboseName: String,
        lastVersion: String
    ): Notification {
        val format = context.getString(R.string.ssl_notify_download_fmt)
        val contentTitle = String.format(format, verboseName, lastVersion)
        val contentText = "$percent%"
        // A percent of 0, or no earlier builder, starts a new builder; any other value updates the
        // stored builder, so that builder is kept between calls.
        return if (percent == 0 || builder == null) {
            builder = NotificationCompat.Builder(context, tag)
            NotificationBuilders.initProgressNotification(
                context,
                builder!!,
                android.R.drawable.stat_sys_download,
                verboseName,
                contentTitle,
                contentText,
                percent,
                null
            )
        } else {
            NotificationBuilders.updateProgressNotification(
                context,
                builder!!,
                contentTitle,
                contentText,
                percent
            )
        }
    }

    /**
     * Posts an install-ready notification whose tap opens the package installer for the APK at
     * apkName, then also launches the installer right away.
     */
    fun showInstallReady(
        context: Context,
        apkName: String,
        lastVersion: String,
        verboseName: String
    ) {
        try {
            val apkFile = File(apkName)
            // If the path is missing or is not a regular file, nothing is shown and no installer
            // starts.
            if (!apkFile.exists() || !apkFile.isFile) return
            val nm = notificationManager ?: return
            val inTitle = context.getString(R.string.ssl_notify_ready_ticker)
            val title = String.format(inTitle, verboseName, lastVersion)
            val inContent = context.getString(R.string.ssl_notify_ready_fmt)
            val content = String.format(inContent, lastVersion)

            val installIntent = Intent(Intent.ACTION_VIEW)
            // On API 24 and up this grants the app that handles the intent read access to the APK
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            installIntent.setDataAndType(
                CompatUtils.makeUri(context, apkFile),
                "application/vnd.android.package-archive"
            )
            // FLAG_IMMUTABLE supplies the mutability flag that PendingIntent requires on Android
            // 12 and later.
            val contentIntent = PendingIntent.getActivity(
                context,
                0,
                installIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

            val notificationBuilder = NotificationCompat.Builder(context, tag).apply {
                setSmallIcon(UpdateDrawableIds.bannerResId)
                setTicker(title)
                setWhen(System.currentTimeMillis())
                setContentTitle(verboseName)
                setContentText(content)
                setContentIntent(contentIntent)
                setAutoCancel(true)
            }
            // Auto-cancel removes this notification when the user taps it.
            nm.notify(NotificationIds.INSTALL_READY, notificationBuilder.build())

            // This is a second intent for the same APK URI; FLAG_ACTIVITY_NEW_TASK is needed
            // because startActivity may be called from a non-Activity context.
            val launchInstallIntent = Intent(Intent.ACTION_VIEW).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                setDataAndType(
                    CompatUtils.makeUri(context, apkFile),
                    "application/vnd.android.package-archive"
                )
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Any failure here, such as no installer activity being found, falls into the catch
            // below after the notification has already been posted.
            context.startActivity(launchInstallIntent)
        } catch (ignored: Exception) {
            // ignored
        }
    }

    /**
     * Shows the download-failed notification only when showNotification is true; the ticker string
     * is reused as the content text.
     */
    fun showDownloadFailed(mContext: Context, showNotification: Boolean, verboseName: String) {
        if (!showNotification) return
        try {
            val nm = notificationManager ?: return
            val ticker = mContext.getString(R.string.ssl_download_fail)
            // The content intent wraps an empty Intent.
            val contentIntent = PendingIntent.getActivity(
                mContext,
                0,
                Intent(),
                PendingIntent.FLAG_IMMUTABLE
            )
            val notificationBuilder = NotificationCompat.Builder(mContext, tag).apply {
                setSmallIcon(android.R.drawable.stat_notify_error)
                setTicker(ticker)
                setWhen(System.currentTimeMillis())
                setContentTitle(verboseName)
                setContentText(ticker)
                setContentIntent(contentIntent)
                setAutoCancel(true)
            }
            nm.notify(NotificationIds.DOWNLOAD_FAILED, notificationBuilder.build())
        } catch (ignored: Exception) {
            // ignored
        }
    }

    /**
     * Shows the update-available notification only when showNotification is true. The ticker is
     * filled with verboseName and lastVersion, and the content with lastVersion alone.
     */
    fun showUpdateAvailable(
        context: Context,
        showNotification: Boolean,
        verboseName: String,
        lastVersion: String
    ) {
        if (!showNotification) return
        try {
            val nm = notificationManager ?: return
            val tickerFormat = context.getString(R.string.ssl_notify_avail_ticker)
            val ticker = String.format(tickerFormat, verboseName, lastVersion)
            val contentFormat = context.getString(R.string.ssl_notify_avail_fmt)
            val content = String.format(contentFormat, lastVersion)

            val contentIntent = PendingIntent.getActivity(
                context,
                0,
                Intent(),
                PendingIntent.FLAG_IMMUTABLE
            )
            val notificationBuilder = NotificationCompat.Builder(context, tag).apply {
                setSmallIcon(UpdateDrawableIds.bannerResId)
                setTicker(ticker)
                setWhen(System.currentTimeMillis())
                setContentTitle(verboseName)
                setContentText(content)
                setContentIntent(contentIntent)
                setAutoCancel(true)
            }
            // Posting under UPDATE_AVAILABLE replaces any earlier update-available notification.
            nm.notify(NotificationIds.UPDATE_AVAILABLE, notificationBuilder.build())
        } catch (ignored: Exception) {
            // ignored
        }
    }
}
