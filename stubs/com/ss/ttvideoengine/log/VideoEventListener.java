// Stand-in for the TTVideoEngine video SDK (outside code): told when playback events are ready to read.
package com.ss.ttvideoengine.log;

public interface VideoEventListener {
    void onEvent();

    void onEventV2(String event);
}
