/*
 * Creates each TTVideoEngine with SuperHigh resolution and a fixed set of integer options,
 * ignoring the dataSource argument.
 */
package com.bytedance.ep.ebase.player

import android.content.Context
import com.alvabex.xg_base_video_player.VideoEngineFactory
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine

class TTEngineFactory : VideoEngineFactory {
    override fun createEngine(context: Context, dataSource: String): TTVideoEngine {
        val engine = TTVideoEngine(context, 0)

        engine.configResolution(Resolution.SuperHigh)
        // Option ids and values are passed through unchanged.
        engine.setIntOption(17, 1)
        engine.setIntOption(33, 1)
        engine.setIntOption(313, 1)
        engine.setIntOption(424, 2)
        engine.setIntOption(425, 0)
        engine.setIntOption(471, 1)

        return engine
    }
}
