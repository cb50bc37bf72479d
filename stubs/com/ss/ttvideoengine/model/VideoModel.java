// Stand-in for the TTVideoEngine video SDK (outside code): a video's play info as the play API answers it:
// {"video_info": {"data": {"status", "video_duration", "video_list": {key: {"definition", "main_url",
// "backup_url_1", "vwidth", "vheight", "size", "file_hash"}}, "big_thumbs": [...]}}} (or the data alone).
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.List;

import org.json.JSONObject;

public class VideoModel {
    public VideoRef videoRef;
    private JSONObject jsonInfo;

    public void extractFields(JSONObject json) {
        jsonInfo = json;
        JSONObject videoInfo = json.optJSONObject("video_info");
        JSONObject data = videoInfo != null ? videoInfo.optJSONObject("data") : json.optJSONObject("data");
        videoRef = new VideoRef();
        videoRef.extractFields(data != null ? data : json);
    }

    public JSONObject getJsonInfo() {
        return jsonInfo;
    }

    public VideoInfo getVideoInfo(Resolution resolution, boolean fallback) {
        if (videoRef == null) {
            return null;
        }
        VideoInfo info = videoRef.getVideoInfoWithClarity(resolution.definition());
        if (info == null && fallback && !videoRef.videoInfos.isEmpty()) {
            info = videoRef.videoInfos.get(0);
        }
        return info;
    }

    public String[] allVideoURLs(Resolution resolution) {
        VideoInfo info = getVideoInfo(resolution, false);
        return info == null ? null : info.urls.toArray(new String[0]);
    }

    public List<VideoThumbInfo> getThumbInfoList() {
        return videoRef == null ? null : videoRef.thumbInfos;
    }
}
