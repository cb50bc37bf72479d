// Stand-in for the TTVideoEngine video SDK (outside code): how a download of a video id finds its play info.
package com.ss.ttvideoengine.download;

import java.util.Map;

public interface IDownloadVidTaskListener {
    String apiString(Map<String, String> params, String videoId, int apiVersion);

    String authString(String videoId, int apiVersion);
}
