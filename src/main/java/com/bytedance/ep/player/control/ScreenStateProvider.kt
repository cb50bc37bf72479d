/*
 * Reports full-screen, full-screen lock and sensor-landscape state, sets orientation, and switches
 * the layout into or out of full screen.
 */
package com.bytedance.ep.player.control

interface ScreenStateProvider {

    fun setOrientation(orientation: Int)

    fun isSensorLandscapeEnabled(): Boolean

    fun isFullScreenLocked(): Boolean

    fun isFullScreen(): Boolean

    fun enterFullScreenLayout()

    fun exitFullScreenLayout()

}
