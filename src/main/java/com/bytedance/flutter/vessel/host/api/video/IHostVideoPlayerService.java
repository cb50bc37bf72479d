package com.bytedance.flutter.vessel.host.api.video;

/**
 * A player the host made for one Flutter video view.
 */
public interface IHostVideoPlayerService {
}
