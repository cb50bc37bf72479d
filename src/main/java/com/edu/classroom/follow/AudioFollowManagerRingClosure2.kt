package com.edu.classroom.follow

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.follow.cache.FollowSoundPlayer

/**
 * Each call builds a new FollowSoundPlayer from the context held by
 * ClassroomConfig.requireConfig(), so the config is read at call time.
 */
internal object AudioFollowManagerRingClosure2 : () -> FollowSoundPlayer {
    override fun invoke(): FollowSoundPlayer {
        return FollowSoundPlayer(ClassroomConfig.requireConfig().context)
    }
}
