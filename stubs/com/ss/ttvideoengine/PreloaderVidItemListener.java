// Stand-in for the TTVideoEngine video SDK (outside code): how a preload of a video id finds its play info:
// apiString gives the play API URL to fetch it from.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoInfo;

import java.util.List;
import java.util.Map;

public interface PreloaderVidItemListener {
    String apiString(Map<String, String> params, String videoId, int apiVersion);

    String authString(String videoId, int apiVersion);

    void onUsingUrlInfos(List<VideoInfo> urlInfos);
}
