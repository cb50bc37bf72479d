/*
 * Owns a media session and wires it to the notification controls and the background service.
 * initialize must come first: it creates the active session, routes MediaControlManager's play,
 * pause and close to the session's transport controls, and binds the service. release undoes all
 * three. updateMediaInfo merges partial updates into builders it keeps, and showMediaControl and
 * hideMediaControl go through the service connection.
 */
package com.bytedance.ies.ugc.aweme.classroom.background.audio

import android.app.Activity
import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.bytedance.bd.media_control.notification.MediaControlManager

/**
 * The player's side of background audio: a media session the player describes (updateMediaInfo)
 * and whose transport callbacks it receives, shown as a foreground notification by
 * BackgroundAudioService while showMediaControl is in force.
 */
class BackgroundAudioManager(private val activity: Activity, private val config: BackgroundAudioConfig) {
    private val connection = BackgroundAudioManager2(activity.applicationContext)
    /**
     * Null before initialize and after release; updateMediaInfo, setMediaSessionCallback and
     * showMediaControl then do nothing.
     */
    private var session: MediaSessionCompat? = null
    /**
     * Both builders live as long as the manager, so fields not given in an update keep their
     * earlier values.
     */
    private val metadata = MediaMetadataCompat.Builder()
    private val state = PlaybackStateCompat.Builder()

    fun initialize() {
        session = MediaSessionCompat(activity.applicationContext, "BackgroundAudioManager").apply { isActive = true }
        // MediaControlManager holds one global controls object, so the last manager to initialize
        // receives the notification buttons.
        MediaControlManager.getInstance().controls = object : MediaControlManager.Controls {
            override fun play() {
                session?.controller?.transportControls?.play()
            }

            override fun pause() {
                session?.controller?.transportControls?.pause()
            }

            // Close pauses before hiding, so playback stops along with the notification.
            override fun close() {
                session?.controller?.transportControls?.pause()
                hideMediaControl()
            }
        }
        connection.bindService()
    }

    fun setMediaSessionCallback(callback: MediaSessionCompat.Callback) {
        // With no session yet the callback is dropped, so this must be called after initialize.
        session?.setCallback(callback)
    }

    /** Null arguments keep what the session already shows. */
    fun updateMediaInfo(
        sessionId: String?, title: String?, cover: Bitmap?, playState: Int?,
        position: Long?, duration: Long?, speed: Float?,
        playPauseEnable: Boolean?, previousEnable: Boolean?, nextEnable: Boolean?, seekEnable: Boolean?
    ) {
        val current = session ?: return
        sessionId?.let { metadata.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, it) }
        title?.let { metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, it) }
        cover?.let { metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, it) }
        duration?.let { metadata.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, it) }
        current.setMetadata(metadata.build())
        // Without a playState the playback state is left alone, and the enable flags, position and
        // speed are ignored too.
        if (playState != null) {
            val previous = current.controller?.playbackState
            // Actions start from the previous state's, so each enable flag changes only its own
            // bits.
            var actions = previous?.actions ?: 0L
            // Disabling play/pause clears all three play bits; a null argument keeps whatever the
            // previous state had.
            actions = applyFlag(actions, playPauseEnable, PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE)
            actions = applyFlag(actions, previousEnable, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
            actions = applyFlag(actions, nextEnable, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
            actions = applyFlag(actions, seekEnable, PlaybackStateCompat.ACTION_SEEK_TO)
            // Position falls back to the last stored position and then 0; speed falls back to the
            // last speed and then 1.
            state.setActions(actions).setState(playState, position ?: previous?.position ?: 0L, speed ?: previous?.playbackSpeed ?: 1f)
            current.setPlaybackState(state.build())
        }
    }

    private fun applyFlag(actions: Long, enable: Boolean?, mask: Long): Long = when (enable) {
        // With actions 6 and mask 2, null leaves 6, true gives 6 and false gives 4.
        null -> actions
        true -> actions or mask
        false -> actions and mask.inv()
    }

    fun showMediaControl() {
        // With no session there is no token, and nothing is shown.
        val token = session?.sessionToken ?: return
        connection.runWhenBound(Runnable { connection.getService()?.startSession(config, token) })
    }

    fun hideMediaControl() {
        connection.runWhenBound(null)
        connection.getService()?.stopForeground2()
    }

    fun release() {
        if (MediaControlManager.getInstance().controls != null) {
            // Clears the global controls even if another manager set them after this one.
            MediaControlManager.getInstance().controls = null
        }
        // Unbinds before releasing the session. The session is then set to null so later calls do
        // nothing.
        connection.unbindService()
        session?.release()
        session = null
    }
}
