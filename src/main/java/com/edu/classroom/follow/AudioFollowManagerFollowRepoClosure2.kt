/*
 * Supplies a new AudioFollowRepository on each call, from a stateless singleton function object.
 */
package com.edu.classroom.follow

import com.edu.classroom.follow.repo.AudioFollowRepository

internal object AudioFollowManagerFollowRepoClosure2 : () -> AudioFollowRepository {
    override fun invoke(): AudioFollowRepository {
        return AudioFollowRepository()
    }
}
