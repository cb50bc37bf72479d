// Stand-in for the TTVideoEngine video SDK (outside code): a video's play info: its status, duration, definitions
// and thumbnails.
package com.ss.ttvideoengine.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoRef {
    public int mStatus;
    public double mVideoDuration;
    public String mVideoId;
    final List<VideoInfo> videoInfos = new ArrayList<>();
    final List<VideoThumbInfo> thumbInfos = new ArrayList<>();

    void extractFields(JSONObject data) {
        mStatus = data.optInt("status");
        mVideoDuration = data.optDouble("video_duration", 0);
        mVideoId = data.optString("video_id", null);
        JSONObject list = data.optJSONObject("video_list");
        if (list != null) {
            for (Iterator<String> keys = list.keys(); keys.hasNext(); ) {
                JSONObject info = list.optJSONObject(keys.next());
                if (info != null) {
                    videoInfos.add(VideoInfo.fromJson(info));
                }
            }
        }
        JSONArray thumbs = data.optJSONArray("big_thumbs");
        for (int i = 0; thumbs != null && i < thumbs.length(); i++) {
            thumbInfos.add(VideoThumbInfo.fromJson(thumbs.optJSONObject(i)));
        }
    }

    public VideoInfo getVideoInfoWithClarity(String resolutionName) {
        for (VideoInfo info : videoInfos) {
            if (info.resolution.name().equals(resolutionName) || info.resolution.definition().equals(resolutionName)) {
                return info;
            }
        }
        return null;
    }
}
