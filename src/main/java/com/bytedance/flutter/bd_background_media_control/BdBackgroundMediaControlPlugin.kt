/*
 * Bridges a Flutter method channel to an Android background audio manager, so Dart code can drive
 * a media notification and receive its button events. Dart calls arrive in onMethodCall. The begin
 * call creates the manager, show, hide and play-info calls forward to it, and the end call
 * releases it. Media-session actions flow the other way through the callback object, which invokes
 * Dart methods on the main thread. Cover images load asynchronously and reach the manager as a
 * separate update after the text fields, falling back to a bundled drawable if loading fails.
 */
package com.bytedance.flutter.bd_background_media_control

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import com.bytedance.ies.ugc.aweme.classroom.background.audio.BackgroundAudioConfig
import com.bytedance.ies.ugc.aweme.classroom.background.audio.BackgroundAudioManager

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

class BdBackgroundMediaControlPlugin(
    private val registrar: Registrar,
    private val channel: MethodChannel
) : MethodCallHandler {
    /**
     * Null until the begin call and again after the end call. Every use goes through ?., so show,
     * hide and update calls made outside that window do nothing yet still report success to Dart.
     */
    private var audioManager: BackgroundAudioManager? = null

    /**
     * MethodChannel must be invoked on the platform main thread. When the caller is already on it
     * the block runs at once; otherwise it is posted to run later. Either way the block's T result
     * is discarded.
     */
    private fun <T> runOnMainThread(block: () -> T) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler(Looper.getMainLooper()).post {
                block()
            }
        } else {
            block()
        }
    }

    /**
     * Each session action becomes a Dart method with no arguments, except seekTo, which passes the
     * position in milliseconds as a Long. Skip-to-previous is sent under the name "preview".
     */
    private val mediaControlActionCallBack = object : MediaSessionCompat.Callback() {
        override fun onSkipToPrevious() {
            super.onSkipToPrevious()
            runOnMainThread { channel.invokeMethod("preview", null) }
        }

        override fun onPause() {
            runOnMainThread { channel.invokeMethod("pause", null) }
        }

        override fun onPlay() {
            runOnMainThread { channel.invokeMethod("play", null) }
        }

        override fun onSeekTo(pos: Long) {
            super.onSeekTo(pos)
            runOnMainThread { channel.invokeMethod("seekTo", pos) }
        }

        override fun onSkipToNext() {
            super.onSkipToNext()
            runOnMainThread { channel.invokeMethod("next", null) }
        }
    }

    /**
     * Serves as the fallback when a cover fails to load. Only the bitmap argument is set and every
     * other argument is null.
     */
    private fun setDefaultCover() {
        val drawable = registrar.activity().getDrawable(R.drawable.file_default_cover)
        val bitmap = BitmapLoader.drawableToBitmap(drawable)
        audioManager?.updateMediaInfo(
            null, null, bitmap, null,
            null, null, null,
            null, null, null, null
        )
    }

    /**
     * Keeps the plugin reference so the asynchronous load reads the current audioManager when it
     * finishes. If the manager was released in the meantime, the result is dropped.
     */
    private class CoverLoadCallback constructor(
        private val cover: String,
        private val plugin: BdBackgroundMediaControlPlugin
    ) : BitmapLoader.Callback {
        override fun onFailure(e: Throwable?) {
            Log.e("BdBackgroundMediaControlPlugin", "更新封面图失败：${e?.message}")
            plugin.setDefaultCover()
        }

        override fun onSuccess(bitmap: Bitmap?) {
            Log.d("BdBackgroundMediaControlPlugin", "更新封面图成功：$cover")
            plugin.audioManager?.updateMediaInfo(
                null, null, bitmap, null,
                null, null, null,
                null, null, null, null
            )
        }

    }

    /**
     * Each field is read with a safe cast, so a missing key or a value of the wrong type becomes
     * null instead of throwing. An argument that is not a map reports an error instead of success.
     */
    private fun updatePlayInfo(call: MethodCall, result: Result, auto: Boolean = false) {
        (call.arguments as? Map<*, *>)?.let { args ->
            val sessionId = args["session_id"] as? String
            val title = args["title"] as? String
            val cover = args["cover"] as? String
            val currentPlayState = args["current_play_state"] as? Boolean
            val playPauseEnable = args["play_pause_enable"] as? Boolean
            val duration = args["duration"] as? Double
            val currentTime = args["current_time"] as? Double
            val speed = args["rate"] as? Double
            val nextEnable = args["next_enable"] as? Boolean
            val previousEnable = args["previous_enable"] as? Boolean
            val seekEnable = args["seek_enable"] as? Boolean
            //统一使用playing表示 正在播放状态
            val state = when {
                currentPlayState == true -> PlaybackStateCompat.STATE_PLAYING
                currentPlayState == null -> PlaybackStateCompat.STATE_NONE
                else -> PlaybackStateCompat.STATE_PAUSED
            }
            // Doubles are truncated to Long, so a duration of 12.9 becomes 12, and missing times
            // default to 0. Play/pause defaults to enabled, while previous, next and seek default
            // to disabled. The cover is passed as null here.
            audioManager?.updateMediaInfo(
                sessionId, title, null, state,
                currentTime?.toLong()?:0, duration?.toLong()?:0, speed?.toFloat(),
                playPauseEnable ?: true, previousEnable ?: false, nextEnable ?: false, seekEnable?:false
            )
            // The load is only started here, so Dart receives true before the cover arrives or
            // fails.
            if (!cover.isNullOrEmpty()) {
                BitmapLoader.loadBitmap(
                    Uri.parse(cover), -1, -1,
                    CoverLoadCallback(cover, this)
                )
            }
            result.success(true)
        } ?: result.error("", "参数错误", null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when {
            call.method == "begin_listening_media_control_event" -> {
                // A repeated begin call keeps the existing manager, so the config and callback are
                // set once per begin/end cycle.
                audioManager ?: run {
                    val audioConfig = BackgroundAudioConfig(
                        registrar.activity().javaClass,
                        false,
                        true,
                        BackgroundAudioConfig.MediaNotificationConfig(
                            smallIcon = R.drawable.file_notification_icon,
                            defaultLargeIcon = R.drawable.file_default_cover
                        )
                    )
                    audioManager = BackgroundAudioManager(registrar.activity(), audioConfig)
                    audioManager?.initialize()
                    audioManager?.setMediaSessionCallback(mediaControlActionCallBack)
                }
                result.success(true)
            }

            call.method == "show_media_control" -> {
                audioManager?.showMediaControl()
                result.success(true)
            }

            call.method == "hide_media_control" -> {
                audioManager?.hideMediaControl()
                result.success(true)
            }

            call.method == "end_listening_media_control_event" -> {
                // The reference is cleared after release so that a later begin call builds a fresh
                // manager.
                audioManager?.release()
                audioManager = null
                result.success(true)
            }

            call.method == "update_play_info" -> {
                updatePlayInfo(call, result)
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        /** Plugin registration.  */
        @JvmStatic
        fun registerWith(registrar: Registrar) {
            // The name must match the channel used on the Dart side. The same channel object is
            // passed to the plugin so session callbacks reply over it.
            val channel = MethodChannel(registrar.messenger(), "bytedance.com/background_media_control")
            channel.setMethodCallHandler(BdBackgroundMediaControlPlugin(registrar, channel))
        }
    }

}
