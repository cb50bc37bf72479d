// Stand-in for the ByteRTC engine SDK (outside code): a stream a user publishes in a room.
package com.ss.bytertc.engine;

import java.util.List;

public class RTCStream {
    public String userId;
    public String roomId;
    public boolean isScreen;
    public boolean hasAudio;
    public boolean hasVideo;
    public List<VideoStreamDescription> videoStreamDescriptions;
}
