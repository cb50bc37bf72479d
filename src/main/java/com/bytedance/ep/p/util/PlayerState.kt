/*
 * Turns a player state code into a readable name for logs; codes outside -1 to 5 give "UNKNOWN".
 */
package com.bytedance.ep.p.util

object PlayerState {
    fun toStateName(playerState: Int): String {
        return when (playerState) {
            -1 -> "STATE_ERROR"
            0 -> "STATE_IDLE"
            1 -> "STATE_PREPARING"
            2 -> "STATE_PREPARED"
            3 -> "STATE_PLAYING"
            4 -> "STATE_PAUSED"
            5 -> "STATE_PLAYBACK_COMPLETED"
            else -> "UNKNOWN"
        }
    }
}
