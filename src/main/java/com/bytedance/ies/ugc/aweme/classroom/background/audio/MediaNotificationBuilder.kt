/*
 * Holds the latest config, metadata and playback state given by its caller and turns them into a
 * notification on each build call; the setters only store values. build binds the same title,
 * cover and buttons into both a compact and a big custom view. Play, pause and close are
 * broadcasts to MediaControlBroadcastReceiver. Previous, next and a tap on the notification are
 * commands to BackgroundAudioService, carried as an int extra.
 */
package com.bytedance.ies.ugc.aweme.classroom.background.audio

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bytedance.bd.media_control.R as MediaControlR
import com.bytedance.bd.media_control.notification.MediaControlBroadcastReceiver
import com.bytedance.bd.media_control.notification.widget.BigMediaControlRemoteView
import com.bytedance.bd.media_control.notification.widget.MediaControlRemoteView
import com.bytedance.ies.ugc.aweme.classroom.background.audio.BackgroundAudioConfig.MediaNotificationConfig

/**
 * Builds the media notification from the session's metadata and playback state: the title and
 * cover, a play or pause button and a close button (broadcast to MediaControlBroadcastReceiver),
 * previous and next when the session allows them, and a tap that brings the app back.
 */
class MediaNotificationBuilder(private val context: Context) {
    private var notificationConfig: MediaNotificationConfig? = null
    private var activityClass: Class<out Activity>? = null
    private var sessionToken: MediaSessionCompat.Token? = null
    private var metadata: MediaMetadataCompat? = null
    private var playbackState: PlaybackStateCompat? = null

    fun setNotificationConfig(config: MediaNotificationConfig) {
        notificationConfig = config
    }

    fun setActivityClass(activityClass: Class<out Activity>) {
        this.activityClass = activityClass
    }

    fun setSessionToken(token: MediaSessionCompat.Token?) {
        sessionToken = token
    }

    fun updateMetadata(metadata: MediaMetadataCompat?) {
        this.metadata = metadata
    }

    fun updatePlaybackState(state: PlaybackStateCompat?) {
        playbackState = state
    }

    /** Null until a notification config is set. */
    fun build(): Notification? {
        val config = notificationConfig ?: return null
        // A missing title shows as empty text rather than null.
        val title = metadata?.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: ""
        // The config's default large icon stands in when the metadata has no art.
        val cover = metadata?.getBitmap(MediaMetadataCompat.METADATA_KEY_ART)
            ?: BitmapFactory.decodeResource(context.resources, config.defaultLargeIcon)
        // Only STATE_PLAYING counts. Buffering, paused or no state at all shows the play button
        // and gives a dismissable notification.
        val playing = playbackState?.state == PlaybackStateCompat.STATE_PLAYING
        // With no playback state, both previous and next are disabled.
        val actions = playbackState?.actions ?: 0L
        val compact = MediaControlRemoteView(context.packageName)
        val big = BigMediaControlRemoteView(context.packageName)
        // Both views get identical content through the same binding.
        for (view in listOf<RemoteViews>(compact, big)) {
            bind(view, title, cover, playing, actions)
        }
        // setOngoing(playing) lets the user swipe the notification away only while it is not
        // playing. setOnlyAlertOnce keeps rebuilds from alerting again.
        return NotificationCompat.Builder(context, config.notificationChannelId)
            .setSmallIcon(config.smallIcon)
            .setContentTitle(title)
            .setGroup(config.notificationGroup)
            .setOngoing(playing)
            .setOnlyAlertOnce(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setCustomContentView(compact)
            .setCustomBigContentView(big)
            .setContentIntent(serviceCommand(COMMAND_OPEN_APP))
            .build()
    }

    private fun bind(view: RemoteViews, title: String, cover: Bitmap?, playing: Boolean, actions: Long) {
        view.setTextViewText(MediaControlR.id.media_control_title, title)
        // The cover is null only if the default icon fails to decode; the view then gets no cover.
        if (cover != null) {
            view.setImageViewBitmap(MediaControlR.id.media_control_cover, cover)
        }
        view.setImageViewResource(
            MediaControlR.id.media_control_play_pause,
            if (playing) MediaControlR.drawable.media_control_pause else MediaControlR.drawable.media_control_play
        )
        // The button sends the opposite of the current state: action_pause while playing,
        // action_play otherwise.
        view.setOnClickPendingIntent(MediaControlR.id.media_control_play_pause, broadcast(if (playing) "action_pause" else "action_play"))
        view.setOnClickPendingIntent(MediaControlR.id.media_control_close, broadcast("action_close"))
        // The infix and binds before !=, so previous is enabled exactly when its bit is set in
        // actions; for example, actions holding only ACTION_SKIP_TO_NEXT enable next and disable
        // previous.
        view.setBoolean(MediaControlR.id.media_control_previous, "setEnabled", actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L)
        view.setBoolean(MediaControlR.id.media_control_next, "setEnabled", actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L)
        // The click intents are attached even when a button is disabled.
        view.setOnClickPendingIntent(MediaControlR.id.media_control_previous, serviceCommand(COMMAND_PREVIOUS))
        view.setOnClickPendingIntent(MediaControlR.id.media_control_next, serviceCommand(COMMAND_NEXT))
    }

    private fun broadcast(action: String): PendingIntent {
        val intent = Intent(context, MediaControlBroadcastReceiver::class.java).setAction(action)
        // FLAG_UPDATE_CURRENT refreshes an existing intent with the same request code. Android 12
        // and later require a mutability flag such as FLAG_IMMUTABLE.
        return PendingIntent.getBroadcast(context, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun serviceCommand(command: Int): PendingIntent {
        val intent = Intent(context, BackgroundAudioService::class.java)
            .putExtra("EXTRA_KEY_COMMAND_FROM_NOTIFICATION", command)
        // The command is used as the request code because these intents differ only in an extra,
        // which PendingIntent matching ignores. With one shared code, all commands would collapse
        // into one intent.
        return PendingIntent.getService(context, command, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private companion object {
        /**
         * These commands also serve as request codes, so each value must stay distinct.
         */
        const val COMMAND_OPEN_APP = 2
        const val COMMAND_PREVIOUS = 3
        const val COMMAND_NEXT = 6
    }
}
