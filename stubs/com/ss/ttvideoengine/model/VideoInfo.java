// Stand-in for the TTVideoEngine video SDK (outside code): one definition of a video: its URLs, size and file hash.
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoInfo {
    public static final int VALUE_FILE_HASH = 15;

    public Resolution resolution = Resolution.Undefine;
    public final List<String> urls = new ArrayList<>();
    public int mVWidth;
    public int mVHeight;
    public long size;
    public int preloadSize;
    public String mFileHash;

    static VideoInfo fromJson(JSONObject json) {
        VideoInfo info = new VideoInfo();
        for (Resolution resolution : Resolution.values()) {
            if (resolution.definition().equals(json.optString("definition"))) {
                info.resolution = resolution;
            }
        }
        for (String key : new String[]{"main_url", "backup_url_1"}) {
            if (json.optString(key, "").length() > 0) {
                info.urls.add(json.optString(key));
            }
        }
        info.mVWidth = json.optInt("vwidth");
        info.mVHeight = json.optInt("vheight");
        info.size = json.optLong("size");
        info.preloadSize = json.optInt("preload_size");
        info.mFileHash = json.optString("file_hash", null);
        return info;
    }

    public int getResolution() {
        return resolution.getIndex();
    }

    public String getValueStr(int key) {
        return key == VALUE_FILE_HASH ? mFileHash : null;
    }
}
