// Stand-in for the TTVideoEngine video SDK (outside code): told the download speed a player measures.
package com.ss.ttvideoengine;

public interface TestNetSpeedListener {
    void onSpeedReceive(long bytesPerSecond);
}
