/*
 * Builds the download progress notification on one shared NotificationCompat.Builder.
 * initProgressNotification sets the parts that stay fixed and then hands off to
 * updateProgressNotification, which every later progress change calls on its own with the same
 * builder.
 */
package com.bytedance.ep.m_update.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * Fills the download progress notification: first the whole builder, then only what changes as
 * the percentage moves.
 */
object NotificationBuilders {

    fun initProgressNotification(
        context: Context,
        builder: NotificationCompat.Builder,
        icon: Int,
        ticker: String,
        title: String,
        text: String,
        percent: Int,
        contentIntent: PendingIntent?
    ): Notification {
        // setOngoing keeps the user from swiping the notification away. setOnlyAlertOnce stops
        // each later rebuild from sounding or vibrating again. The timestamp is taken once here,
        // not on each update.
        builder.setSmallIcon(icon)
            .setTicker(ticker)
            .setWhen(System.currentTimeMillis())
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(contentIntent)
        return updateProgressNotification(context, builder, title, text, percent)
    }

    fun updateProgressNotification(
        context: Context,
        builder: NotificationCompat.Builder,
        title: String,
        text: String,
        percent: Int
    ): Notification {
        builder.setContentTitle(title)
            .setContentText(text)
            .setProgress(100, percent, false)
        return builder.build()
    }
}
