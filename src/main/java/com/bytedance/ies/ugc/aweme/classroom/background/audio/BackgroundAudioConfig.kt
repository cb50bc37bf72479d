/*
 * Holds the settings a client passes to the background audio service: the activity class to bring
 * forward, two feature switches, and a nested notification setup. Its defaults cover the
 * notification id, icons, group and channel fields.
 */
package com.bytedance.ies.ugc.aweme.classroom.background.audio

import android.app.Activity
import com.bytedance.ies.ugc.aweme.classroom.background.audio.BackgroundAudioConfig.MediaNotificationConfig

data class BackgroundAudioConfig(
    val startActivityClass: Class<out Activity>,
    val enableHeadsetDetect: Boolean = true,
    val enableAudioFocus: Boolean = false,
    val notificationConfig: MediaNotificationConfig = MediaNotificationConfig()
) {
    /**
     * notificationId is the id the service passes to startForeground and to every later repost, so
     * each repost replaces the foreground notification.
     */
    data class MediaNotificationConfig(
        val notificationId: Int = DebugSettings.NOTIFICATION_ID,
        val smallIcon: Int = R.drawable.background_audio_service_small_icon,
        val defaultLargeIcon: Int = R.drawable.background_audio_service_large_icon,
        val notificationGroup: String = "background_audio_service",
        val notificationChannelName: String = "媒体播放服务",
        val notificationChannelDesc: String = "BACKGROUND_AUDIO_SERVICE",
        val notificationChannelId: String = "BACKGROUND_AUDIO_SERVICE"
    )
}
