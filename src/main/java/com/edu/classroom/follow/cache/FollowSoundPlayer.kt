/*
 * Keeps a SoundPool and sound id for follow-reading sounds, and release() frees the pool only
 * while the loaded flag is set.
 */
package com.edu.classroom.follow.cache

import android.content.Context
import android.media.SoundPool
import javax.inject.Inject
import kotlin.properties.Delegates

class FollowSoundPlayer @Inject constructor(context: Context) {

    private lateinit var soundPool: SoundPool
    private var soundId: Int by Delegates.notNull()
    private var loaded: Boolean = false

    fun release() {
        // Checking loaded first avoids reading soundPool, which as a lateinit throws if it is read
        // before being assigned.
        if (loaded) {
            soundPool.release()
        }
        loaded = false
    }
}
