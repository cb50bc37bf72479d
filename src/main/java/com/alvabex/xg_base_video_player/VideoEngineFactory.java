package com.alvabex.xg_base_video_player;

import android.content.Context;

import com.ss.ttvideoengine.TTVideoEngine;

/**
 * The player calls this once per instance and stores the result without a null check.
 */
public interface VideoEngineFactory {
    /**
     * create a TTVideoEngine instance
     * @param vloggerId the vloggerId
     * @return an instance of TTVideoEngine, Can not be null
     */
    TTVideoEngine createEngine(Context context, String vloggerId);
}
