/*
 * Base class for an external handler of engine callbacks. FlutterVideoPlayer sends its own Flutter
 * event for a callback first, then passes the same callback to this handler. Every engine info is
 * forwarded as well, after the cache-hit log. Every callback is abstract, so a subclass must
 * implement all of them.
 */
package com.alvabex.xg_base_video_player;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineInfoListener;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.VideoEngineListener;

public abstract class PlayerEventHandler
        implements VideoEngineListener, VideoEngineInfoListener {
    /**
     * Called once from the FlutterVideoPlayer constructor, right after the factory creates the
     * handler, with the same player.
     */
    public abstract void attach(FlutterVideoPlayer player);

    @Override
    public abstract void onVideoEngineInfos(VideoEngineInfos infos);

    @Override
    public abstract void onBufferingUpdate(TTVideoEngine engine, int percent);

    @Override
    public abstract void onLoadStateChanged(TTVideoEngine engine, int loadState);

    @Override
    public abstract void onPlaybackStateChanged(TTVideoEngine engine, int playbackState);

    @Override
    public abstract void onPrepare(TTVideoEngine engine);

    @Override
    public abstract void onPrepared(TTVideoEngine engine);

    @Override
    public abstract void onError(com.ss.ttvideoengine.utils.Error error);

    @Override
    public abstract void onCompletion(TTVideoEngine engine);

    @Override
    public abstract void onRenderStart(TTVideoEngine engine);

    @Override
    public abstract void onStreamChanged(TTVideoEngine engine, int type);

    @Override
    public abstract void onVideoSizeChanged(TTVideoEngine engine, int width, int height);

}
