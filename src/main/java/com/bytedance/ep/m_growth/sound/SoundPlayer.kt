/*
 * Plays raw sound resources through one shared instance, creating a new MediaPlayer for each call.
 */
package com.bytedance.ep.m_growth.sound

import android.media.MediaPlayer
import androidx.annotation.RawRes
import com.bytedance.ep.utils.ContextSupplier

/** Plays the growth dialogs' short sounds (raw resources), each once, with the platform's MediaPlayer. */
class SoundPlayer private constructor() {
    companion object {
        /**
         * Created on the first getInstance call. Kotlin's default lazy is synchronized, so every
         * caller gets the same object.
         */
        private val shared by lazy { SoundPlayer() }

        @JvmStatic
        fun getInstance(): SoundPlayer = shared
    }

    fun play(@RawRes soundRes: Int) {
        // MediaPlayer.create returns null when the sound can't be prepared, and then nothing
        // plays. Otherwise each player releases itself when done, so overlapping calls play side
        // by side.
        MediaPlayer.create(ContextSupplier.applicationContext, soundRes)?.apply {
            setOnCompletionListener { it.release() }
            start()
        }
    }
}
