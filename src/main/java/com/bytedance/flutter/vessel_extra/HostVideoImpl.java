package com.bytedance.flutter.vessel_extra;

import android.content.Context;

import com.bytedance.flutter.vessel.host.api.video.IHostVideoPlayerService;
import com.bytedance.flutter.vessel.host.api.video.IHostVideoService;

import io.flutter.plugin.common.EventChannel;
import io.flutter.view.TextureRegistry;

import java.util.List;

/**
 * No video support: preprocessing and player creation return null, and preloads do nothing.
 */
public class HostVideoImpl implements IHostVideoService {
  @Override
  public String preProcess(List<String> list, String s) {
    return null;
  }

  @Override
  public void preloadById(String s, boolean b, int i, int i1) {

  }

  @Override
  public void cancelPreloadById(String s, boolean b, int i) {

  }

  @Override
  public IHostVideoPlayerService createPlayerWithArgs(Context applicationContext, EventChannel eventChannel, TextureRegistry.SurfaceTextureEntry vid) {
    return null;
  }
}
