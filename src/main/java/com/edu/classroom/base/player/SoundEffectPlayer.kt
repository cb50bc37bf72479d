/*
 * A lazily created single instance plays each sound with the context from
 * ClassroomConfig.requireConfig(), read anew on every play. Sounds overlap freely, since no player
 * is shared or reused.
 */
package com.edu.classroom.base.player

import android.media.MediaPlayer
import com.edu.classroom.base.config.ClassroomConfig

/**
 * Plays short sound effects from raw resources; each play gets its own MediaPlayer, released when
 * the sound completes.
 */
class SoundEffectPlayer private constructor() {

    fun play(resId: Int) {
        // MediaPlayer.create returns null when the resource cannot be played, and then the call
        // does nothing.
        val player = MediaPlayer.create(ClassroomConfig.requireConfig().context, resId) ?: return
        // Releasing on completion frees each player once its sound ends.
        player.setOnCompletionListener { it.release() }
        player.start()
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still get one
         * instance.
         */
        private val shared by lazy { SoundEffectPlayer() }

        @JvmStatic
        fun getInstance(): SoundEffectPlayer = shared
    }
}
