/*
 * A status listener that also takes progress and player-start events and is bound to a
 * PlayerControl.
 */
package com.bytedance.ep.player.control

interface PlaybackHost : VideoStatusListener {

    fun onProgress(progress: Int)

    fun onPlayerStart()

    fun bindPlayer(playerControl: PlayerControl)

}
