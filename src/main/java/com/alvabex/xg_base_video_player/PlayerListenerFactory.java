/*
 * Creates the event handler attached to each new FlutterVideoPlayer.
 */
package com.alvabex.xg_base_video_player;

public interface PlayerListenerFactory {
    PlayerEventHandler createListener(final FlutterVideoPlayer player);
}
