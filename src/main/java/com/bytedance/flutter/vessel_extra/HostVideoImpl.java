/*
 * Meets the host video service interface without doing any work: both preload calls do nothing,
 * and preProcess and createPlayerWithArgs return null, so callers get no processed value and no
 * player.
 */
package com.bytedance.flutter.vessel_extra;

import android.content.Context;

import com.bytedance.flutter.vessel.host.api.video.IHostVideoPlayerService;
import com.bytedance.flutter.vessel.host.api.video.IHostVideoService;

import io.flutter.plugin.common.EventChannel;
import io.flutter.view.TextureRegistry;

import java.util.List;

public class HostVideoImpl implements IHostVideoService {
  @Override
  public String preProcess(List<String> urls, String videoId) {
    return null;
  }

  @Override
  public void preloadById(String videoId, boolean isH265, int resolution, int size) {

  }

  @Override
  public void cancelPreloadById(String videoId, boolean isH265, int resolution) {

  }

  @Override
  public IHostVideoPlayerService createPlayerWithArgs(Context applicationContext, EventChannel eventChannel, TextureRegistry.SurfaceTextureEntry textureEntry) {
    return null;
  }
}
