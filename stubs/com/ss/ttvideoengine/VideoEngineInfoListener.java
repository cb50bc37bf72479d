// Stand-in for the TTVideoEngine video SDK (outside code): told the information a player reports.
package com.ss.ttvideoengine;

public interface VideoEngineInfoListener {
    void onVideoEngineInfos(VideoEngineInfos infos);
}
