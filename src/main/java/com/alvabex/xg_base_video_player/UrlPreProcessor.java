/*
 * Takes a key plus a list of keys and returns a processed string.
 */
package com.alvabex.xg_base_video_player;

import java.util.List;

public interface UrlPreProcessor {
    String preProcess(List<String> keys, String key);
}
