/*
 * Describes what a player plays: a source names itself, says whether its data may be cached, and
 * sets itself up on a TTVideoEngine.
 */
package com.alvabex.xg_base_video_player.source;

import android.content.Context;

import com.ss.ttvideoengine.TTVideoEngine;

/**
 * What a Flutter video view plays: a video id, a URL, a local file or a video's play info.
 */
public interface IPlaySource {
    /** The text that names the source to the engine factory (the video id, URL or path). */
    String getSourceString();

    /** Whether the engine may keep what it downloads of this source. */
    boolean canUseCache();

    /**
     * Gives the engine its source from this object; context is passed along for implementations
     * that need it.
     */
    void setupEngine(TTVideoEngine engine, Context context);
}
