/*
 * Reads the create call's argument map only when asked, so bad values surface in setupEngine, not
 * in the constructor. The two lookups use different precedence. getSourceString prefers vid, then
 * url, then localPath, while setupEngine puts videoModel first whenever it is a map.
 */
package com.alvabex.xg_base_video_player.source;

import android.content.Context;

import com.alvabex.xg_base_video_player.util.VideoModelConverter;
import com.ss.ttvideoengine.TTVideoEngine;

import java.util.Map;

import org.json.JSONObject;

/**
 * The source of a view as the Flutter side's create call gives it: "vid" (with an optional
 * "playAuthToken"), "url", "localPath", or "videoModel" (a video's play info).
 */
public class PlaySource implements IPlaySource {
    private final Map<String, Object> arguments;

    public PlaySource(Map<String, Object> arguments) {
        this.arguments = arguments;
    }

    /**
     * Only a non-empty String counts; an empty string, a number or null all read as null.
     */
    private String string(String key) {
        Object value = arguments.get(key);
        return value instanceof String && !((String) value).isEmpty() ? (String) value : null;
    }

    @Override
    public String getSourceString() {
        // Example: with both "vid" and "url" set the vid is returned; with none set, the empty
        // string.
        for (String key : new String[]{"vid", "url", "localPath"}) {
            if (string(key) != null) {
                return string(key);
            }
        }
        return "";
    }

    @Override
    public boolean canUseCache() {
        // Caching is refused only for local files; vid, URL and videoModel sources may cache.
        return string("localPath") == null;
    }

    @Override
    public void setupEngine(TTVideoEngine engine, Context context) {
        if (arguments.get("videoModel") instanceof Map) {
            try {
                engine.setVideoModel(VideoModelConverter.fromJson(new JSONObject((Map<?, ?>) arguments.get("videoModel"))));
            } catch (Exception e) {
                // Conversion failures are rethrown unchecked with their cause, so they reach
                // whoever called setupEngine.
                throw new IllegalArgumentException("invalid videoModel", e);
            }
        } else if (string("vid") != null) {
            engine.setVideoID(string("vid"));
            // The token is null when absent or empty and is passed as it is.
            engine.setPlayAuthToken(string("playAuthToken"));
        } else if (string("url") != null) {
            engine.setDirectURL(string("url"));
        } else if (string("localPath") != null) {
            engine.setLocalURL(string("localPath"));
        }
    }
}
