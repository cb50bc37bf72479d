/*
 * Copies a JSON array of URLs into a String array of the same length and order, reading each
 * element with optString.
 */
package com.alvabex.xg_base_video_player.util;

import org.json.JSONArray;

/**
 * URL lists as the Flutter side sends them (a JSON array).
 */
public class UrlArrayConverter {
    public static String[] toStringArray(JSONArray urls) {
        String[] array = new String[urls.length()];
        for (int i = 0; i < array.length; i++) {
            array[i] = urls.optString(i);
        }
        return array;
    }
}
