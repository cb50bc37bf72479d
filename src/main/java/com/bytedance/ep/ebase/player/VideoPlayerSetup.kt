/*
 * Registers TTEngineFactory as the video player plugin's engine factory.
 */
package com.bytedance.ep.ebase.player

import com.alvabex.xg_base_video_player.XgBaseVideoPlayerPlugin

object VideoPlayerSetup {
    fun install() {
        XgBaseVideoPlayerPlugin.videoEngineFactory = TTEngineFactory()
    }
}
