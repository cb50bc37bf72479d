/*
 * Requests and abandons music-stream audio focus for a PlayerControl and reacts to focus callbacks
 * by pausing on loss and replaying on regain. focusState caches the last focus value from requests
 * and callbacks, and the two flags record why playback should resume; setFocusHandlingEnabled only
 * gates the pause and replay reactions.
 */
package com.bytedance.ep.player.device

import android.content.Context
import android.media.AudioManager
import com.bytedance.ep.player.control.PlayerControl

class AudioFocusHelper constructor(context: Context, private val playerControl: PlayerControl) :
    AudioManager.OnAudioFocusChangeListener {

    private var focusState: Int = AudioManager.AUDIOFOCUS_NONE
    private var focusLost: Boolean = false
    private var wasPlayingBeforeLoss = false

    private var focusHandlingEnabled = true

    private val audioManager: AudioManager = context.applicationContext.getSystemService(
        Context.AUDIO_SERVICE
    ) as AudioManager

    /**
     * Clearing the cached state first makes the next requestAudioFocus ask the system again;
     * wasPlayingBeforeLoss is kept.
     */
    fun abandonAudioFocus(): Boolean {
        focusLost = false
        focusState = AudioManager.AUDIOFOCUS_NONE
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this)
    }

    /**
     * 请求焦点
     */
    fun requestAudioFocus(): Boolean {
        if (focusState == AudioManager.AUDIOFOCUS_GAIN) {
            return true
        }
        val request = audioManager.requestAudioFocus(
            this, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == request) {
            focusState = AudioManager.AUDIOFOCUS_GAIN
        } else {
            // A denied request marks focus as lost, so a later GAIN callback replays playback.
            focusLost = true
            return false
        }
        return true
    }

    fun setFocusHandlingEnabled(enabled: Boolean) {
        this.focusHandlingEnabled = enabled
    }

    override fun onAudioFocusChange(focusChange: Int) {
        if (focusState == focusChange) {
            // 重复的回调state
            return
        }
        // The value is stored before the enabled check, so callbacks that arrive while handling is
        // disabled still update the cache.
        focusState = focusChange
        if (!focusHandlingEnabled) {
            return
        }
        // Example: LOSS_TRANSIENT while playing pauses and sets wasPlayingBeforeLoss; the next
        // GAIN replays and clears both flags. Other values, such as a ducking loss, change only
        // focusState.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> if (playerControl.isPlaying()) {
                wasPlayingBeforeLoss = true
                playerControl.pause()
            }
            AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> if (focusLost || wasPlayingBeforeLoss) {
                playerControl.replay()
                focusLost = false
                wasPlayingBeforeLoss = false
            }
        }
    }
}
