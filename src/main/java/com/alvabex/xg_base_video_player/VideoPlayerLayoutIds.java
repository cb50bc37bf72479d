/*
 * Copies two layout resource ids from the generated R class into public constants.
 */
package com.alvabex.xg_base_video_player;

public final class VideoPlayerLayoutIds {
    public static final int layoutFirst;
    public static final int layoutSecond;

    static {
        layoutFirst = R.layout.layout_first;
        layoutSecond = R.layout.layout_second;
    }
}
