/*
 * Derives a preload task key by hashing the first URL of an array. A null or empty array gives
 * null, and if the hash algorithm is unavailable the key stays the empty initial string.
 */
package com.alvabex.xg_base_video_player;

import androidx.annotation.Nullable;

import com.alvabex.xg_base_video_player.util.PreloadKeyHasher;

import java.security.NoSuchAlgorithmException;

public class PreloadKeyUtil {
    @Nullable
    public static String buildKey(String[] urlStringArray) {
        if (urlStringArray == null) {
            return null;
        }
        if (urlStringArray.length <= 0) {
            return null;
        }
        String urlStr = urlStringArray[0];
        String key = "";
        try {
            key = PreloadKeyHasher.hash(urlStr);
        } catch (NoSuchAlgorithmException e) {
        }
        return key;
    }
}
