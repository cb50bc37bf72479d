/*
 * Copies two string resource ids from the generated R class into public constants.
 */
package com.alvabex.xg_base_video_player;

public final class VideoPlayerStringIds {
    public static final int stringFirst;
    public static final int stringSecond;

    static {
        stringFirst = R.string.string_first;
        stringSecond = R.string.string_second;
    }
}
