/*
 * Holds the notification helpers the background audio service uses: posting a media notification,
 * registering its channel, and bringing the app's task to the front. Posting and channel creation
 * act only on API 26 and later, so on older versions they do nothing. pullAppToForeground tries
 * existing app tasks first. If none can be moved, it falls back to the package's launch intent.
 */
package com.bytedance.ies.ugc.aweme.classroom.background.audio

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import com.bytedance.ies.ugc.aweme.classroom.background.audio.BackgroundAudioConfig.MediaNotificationConfig

object BackgroundAudioNotifications {

    fun notifyNotification(
        context: Context,
        notificationConfig: MediaNotificationConfig?,
        notification: Notification?
    ) {
        // If either argument is missing, the call does nothing; otherwise the notification id is
        // taken from the config.
        if ((notificationConfig == null) || (notification == null)) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            try {
                notificationManager.notify(notificationConfig.notificationId, notification)
            } catch (e: Exception) {
            }
        }
    }

    fun createNotificationChannel(
        context: Context,
        notificationConfig: MediaNotificationConfig
    ) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            // IMPORTANCE_LOW, together with the sound and vibration cleared below, keeps each
            // notification refresh silent.
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(
                notificationConfig.notificationChannelId,
                notificationConfig.notificationChannelName,
                importance
            ).apply {
                setSound(null, null)
                enableVibration(false)
                vibrationPattern = null
                setDescription(notificationConfig.notificationChannelDesc)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            // Register the channel with the system
            try {
                // Creating a channel whose id already exists does not fail, so calling this on
                // every foreground start is allowed.
                notificationManager.createNotificationChannel(channel)
            } catch (e: Throwable) {
                Log.e("BackgroundAudioManager", "createNotificationChannel error", e)
            }
        }
    }

    fun pullAppToForeground(context: Context, activityClassName: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Given a class name, the first app task whose top activity has that class is moved to
            // front, and the method returns.
            activityClassName?.let { className ->
                activityManager.appTasks.forEach {
                    if (it.taskInfo.topActivity?.className == className) {
                        it.moveToFront()
                        return
                    }
                }
            }
            // When no class name is given or no task matches, the first app task is moved to
            // front, if there is one.
            activityManager.appTasks.firstOrNull()?.let {
                it.moveToFront()
                return
            }
        }
        // Reached below API 23 or when the app has no tasks; a failure to start the launch
        // activity is only logged.
        try {
            context.startActivity(context.packageManager.getLaunchIntentForPackage(context.packageName))
        } catch (e: Exception) {
            Log.e("BackgroundAudioManager", "Pull app to foreground failed, activityClassName = $activityClassName", e)
        }
    }
}
