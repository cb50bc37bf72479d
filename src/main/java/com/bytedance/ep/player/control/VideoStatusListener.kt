/*
 * Receives Int status changes and status exceptions from video playback.
 */
package com.bytedance.ep.player.control

interface VideoStatusListener {
    fun onStatusChanged(status: Int)

    fun onVideoStatusException(status: Int)
}
