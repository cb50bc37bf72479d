/*
 * Mirrors a media session into a foreground media notification and turns notification commands
 * into transport controls. A client binds, then calls startSession on the binder. The service
 * stores the config, attaches a MediaControllerCompat with a callback, and goes foreground. While
 * foreground, metadata and state changes rebuild and repost the notification. Start commands are
 * posted to the main thread and decoded from an integer extra.
 */
package com.bytedance.ies.ugc.aweme.classroom.background.audio

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import com.bytedance.ep.utils.DeviceInfoUtil
import me.ele.lancet.base.Scope
import me.ele.lancet.base.annotations.Insert
import me.ele.lancet.base.annotations.TargetClass

class BackgroundAudioService : Service() {

    /**
     * Start commands are posted through this handler, so they run on the main thread after
     * onStartCommand has returned.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val binder = ServiceBinder()

    private var mediaController: MediaControllerCompat? = null
    private var config: BackgroundAudioConfig? = null
    private val notificationBuilder = MediaNotificationBuilder(this)
    /**
     * True from connectSession until stopForegroundNotification; the callbacks repost the
     * notification only while it is set.
     */
    private var isForeground = false

    private val mediaCallback = object : MediaControllerCompat.Callback() {

        // The last state reposted, so repeated callbacks with the same state code do not rebuild
        // the notification.
        private var lastState: PlaybackStateCompat? = null

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // Metadata that arrives while not foreground is dropped and never reaches the builder.
            if (isForeground && metadata != null) {
                notificationBuilder.updateMetadata(metadata)
                notificationBuilder
                    .build()
                    ?.let { notification ->
                        BackgroundAudioNotifications.notifyNotification(
                            this@BackgroundAudioService,
                            config?.notificationConfig,
                            notification
                        )
                    }
            }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.let {
                notificationBuilder.updatePlaybackState(state)
            }
            // 未改变state时没必要刷新通知
            if (lastState?.state == state?.state) return
            // Reached only when the state code differs from the last one seen. A change in
            // position or actions alone leaves the posted notification as it was, even though the
            // builder has already taken it.
            lastState = state
            if (isForeground) {
                notificationBuilder.updatePlaybackState(state)
                notificationBuilder
                    .build()
                    ?.let { notification ->
                        BackgroundAudioNotifications.notifyNotification(
                            this@BackgroundAudioService,
                            config?.notificationConfig,
                            notification
                        )
                    }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        // Records the binder in the companion, so BackgroundAudioManager2 can fall back to it when
        // the connection's IBinder is not a ServiceBinder.
        activeBinder = binder
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("BackgroundAudioManager", "service created")
    }

    override fun onUnbind(intent: Intent?): Boolean {
        activeBinder = null
        // With no controller, the transport commands become no-ops; code 2 and the foreground stop
        // of code 1 still act.
        mediaController = null
        return super.onUnbind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return onStartCommandCompat(this, intent, flags, startId)
    }

    /**
     * 处理控制指令
     */
    private fun handleNotificationCommand(intent: Intent?): Boolean {
        // A missing intent or extra yields 0, which matches no branch and makes the method return
        // false.
        val commandFromNotification =
            intent?.getIntExtra("EXTRA_KEY_COMMAND_FROM_NOTIFICATION", 0)
                ?: 0
        // Play, pause and skip run only when the session's actions bitmask includes them, and play
        // and pause both test ACTION_PLAY_PAUSE. For example, if the actions hold only
        // ACTION_SKIP_TO_NEXT, code 6 skips while code 4 does nothing.
        val actions = mediaController?.playbackState?.actions
        return when (commandFromNotification) {
            4 -> {
                if (actions != null && actions.and(PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L) {
                    mediaController?.transportControls?.play()
                }
                true
            }
            5 -> {
                if (actions != null && actions.and(PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L) {
                    mediaController?.transportControls?.pause()
                }
                true
            }
            6 -> {
                if (actions != null && actions.and(PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L) {
                    mediaController?.transportControls?.skipToNext()
                }
                true
            }
            3 -> {
                if (actions != null && actions.and(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L) {
                    mediaController?.transportControls?.skipToPrevious()
                }
                true
            }
            2 -> {
                BackgroundAudioNotifications.pullAppToForeground(
                    this,
                    config?.startActivityClass?.name
                )
                true
            }
            // Code 1 pauses without checking actions, then removes the foreground notification.
            1 -> {
                mediaController?.transportControls?.pause()
                stopForegroundNotification()
                true
            }
            else -> return false
        }
    }

    private fun updateConfig(newConfig: BackgroundAudioConfig) {
        // Data class equality skips reconfiguring the builder when equal settings arrive again.
        if (config == newConfig) {
            return
        } else {
            config = newConfig
        }
        notificationBuilder.setNotificationConfig(newConfig.notificationConfig)
        notificationBuilder.setActivityClass(newConfig.startActivityClass)
    }

    /**
     * 更新MediaController
     */
    private fun updateMediaController(sessionToken: MediaSessionCompat.Token) {
        // With the same token, the existing controller and its registered callback are kept.
        if (mediaController?.sessionToken == sessionToken) {
            return
        }

        mediaController?.unregisterCallback(mediaCallback)
        MediaControllerCompat(this, sessionToken).let { controller ->
            mediaController = controller
            notificationBuilder.setSessionToken(controller.sessionToken)
            // Seeds the builder with the session's current metadata and state, because the
            // callback reports only later changes.
            notificationBuilder.updateMetadata(controller.metadata)
            notificationBuilder.updatePlaybackState(controller.playbackState)
        }
        mediaController?.registerCallback(mediaCallback)
    }

    private fun connectSession(
        config: BackgroundAudioConfig,
        sessionToken: MediaSessionCompat.Token
    ) {
        updateConfig(config)
        updateMediaController(sessionToken)
        // If build() returns null, the service is still marked foreground without startForeground,
        // and later callbacks post through notify.
        isForeground = true
        notificationBuilder.build()?.let { notification ->
            startForegroundNotification(notification)
        }
    }

    private fun startForegroundNotification(notification: Notification) {
        // Does nothing until a config is set; the channel is created before startForeground so the
        // notification has a channel on API 26+.
        config?.let { config ->
            BackgroundAudioNotifications.createNotificationChannel(this, config.notificationConfig)
            startForeground(config.notificationConfig.notificationId, notification)
        }
    }

    private fun stopForegroundNotification() {
        // The flag makes repeated stops from the binder or the close command call
        // stopForeground(true) only once, and true also removes the notification.
        if (!isForeground) return
        isForeground = false
        stopForeground(true)
    }

    fun handleStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Returns before the command runs, and the Boolean from handleNotificationCommand is
        // discarded.
        handler.post { handleNotificationCommand(intent) }
        return START_NOT_STICKY
    }

    inner class ServiceBinder : Binder() {

        fun startSession(config: BackgroundAudioConfig, sessionToken: MediaSessionCompat.Token) {
            connectSession(config, sessionToken)
        }

        fun stopForeground2() {
            stopForegroundNotification()
        }

        fun isForeground() = isForeground

        fun getSessionToken(): MediaSessionCompat.Token? = mediaController?.sessionToken

    }

    companion object {

        @JvmStatic
        @Insert("onStartCommand")
        @TargetClass(value = "android.app.Service", scope = Scope.SELF)
        fun onStartCommandCompat(
            service: BackgroundAudioService,
            intent: Intent?,
            flags: Int,
            startId: Int
        ): Int {
            return service.handleStartCommand(intent, flags, startId).let {
                // When isGoogle() is true the result is forced to START_NOT_STICKY, which
                // handleStartCommand already returns, so both paths give the same value.
                if (DeviceInfoUtil.isGoogle()) START_NOT_STICKY else it
            }
        }

        /**
         * Shared across instances; it is set in onBind and cleared in onUnbind.
         */
        private var activeBinder: ServiceBinder? = null
        fun getInstance() = activeBinder

    }

}
