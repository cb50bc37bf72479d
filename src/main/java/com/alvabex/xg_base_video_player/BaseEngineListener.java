/*
 * Implements every VideoEngineListener callback with an empty body, so a subclass overrides only
 * the events it needs and every other event is dropped. onVideoStatusException carries no
 * @Override and is likewise empty.
 */
package com.alvabex.xg_base_video_player;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.utils.Error;

/**
 * A player listener that does nothing for each event, for listeners that take only some of them.
 */
public class BaseEngineListener implements VideoEngineListener {
    @Override
    public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
    }

    @Override
    public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
    }

    @Override
    public void onBufferingUpdate(TTVideoEngine engine, int percent) {
    }

    @Override
    public void onPrepare(TTVideoEngine engine) {
    }

    @Override
    public void onPrepared(TTVideoEngine engine) {
    }

    @Override
    public void onRenderStart(TTVideoEngine engine) {
    }

    @Override
    public void onStreamChanged(TTVideoEngine engine, int type) {
    }

    @Override
    public void onCompletion(TTVideoEngine engine) {
    }

    /**
     * Unlike the other callbacks, onError gets the engine's Error alone, without the engine.
     */
    @Override
    public void onError(Error error) {
    }

    public void onVideoStatusException(int status) {
    }
}
