/*
 * Declares the host's video support for Flutter pages. createPlayerWithArgs returns one
 * IHostVideoPlayerService per call, given the texture entry to draw into and the channel for its
 * events.
 */
package com.bytedance.flutter.vessel.host.api.video;

import android.content.Context;

import io.flutter.plugin.common.EventChannel;
import io.flutter.view.TextureRegistry;

import java.util.List;

/**
 * The host's video playing for Flutter pages: URL pre-processing, preloading by video id, and a
 * player drawing into a Flutter texture and reporting on an event channel.
 */
public interface IHostVideoService {
    String preProcess(List<String> urls, String videoId);

    void preloadById(String videoId, boolean isH265, int resolution, int size);

    /**
     * Cancelling takes the same id, codec flag and resolution as preloading, but no size.
     */
    void cancelPreloadById(String videoId, boolean isH265, int resolution);

    IHostVideoPlayerService createPlayerWithArgs(Context applicationContext, EventChannel eventChannel,
                                                 TextureRegistry.SurfaceTextureEntry textureEntry);
}
