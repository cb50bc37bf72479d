/*
 * Builds the engine's VideoModel from play info. The data is wrapped as
 * {"video_info":{"data":...}} and handed to extractFields; a failing put or extraction surfaces as
 * the thrown exception.
 */
package com.alvabex.xg_base_video_player.util;

import com.ss.ttvideoengine.model.VideoModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video's play info as the Flutter side keeps it (video_info.data) made into the engine's model.
 */
public class VideoModelConverter {
    public static VideoModel fromJson(JSONObject data) throws JSONException {
        VideoModel model = new VideoModel();
        model.extractFields(new JSONObject().put("video_info", new JSONObject().put("data", data)));
        return model;
    }
}
