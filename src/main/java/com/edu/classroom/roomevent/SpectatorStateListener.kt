/*
 * Callback interface that receives spectator state snapshots, where every field of a snapshot may
 * be null.
 */
package com.edu.classroom.roomevent

import edu.drariza.common.UserCurStatus

interface SpectatorStateListener {
    fun onSpectatorState(state: SpectatorState2)

    data class SpectatorState2(
        val onLineTime: Long?,
        val targetUid: String?,
        val userStatus: UserCurStatus?
    ) {
        // The custom text uses the name SpectatorState rather than the class name SpectatorState2.
        override fun toString(): String {
            return "SpectatorState(onLineTime=$onLineTime, targetUid=$targetUid, userStatus=$userStatus)"
        }
    }
}
