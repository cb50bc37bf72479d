package com.bytedance.ep.player.control

interface ScreenStateProvider {

    fun setOrientation(orientation: Int)

    fun isFullScreen(): Boolean

    fun isPortrait(): Boolean

    fun isReady(): Boolean

    fun showControls()

    fun hideControls()

}
