/*
 * Copies three view ids from the generated R class into public constants.
 */
package com.alvabex.xg_base_video_player;

public final class VideoPlayerIds {
    public static final int idFirst;
    public static final int idSecond;
    public static final int idThird;

    static {
        idFirst = R.id.id_first;
        idSecond = R.id.id_second;
        idThird = R.id.id_third;
    }
}
