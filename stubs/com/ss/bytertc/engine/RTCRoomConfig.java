// Stand-in for the ByteRTC engine SDK (outside code): how a room is joined: its profile, and whether the user's
// streams are published and remote audio and video subscribed on their own.
package com.ss.bytertc.engine;

public class RTCRoomConfig {
    public final RTCEngine.ChannelProfile profile;
    public final boolean isAutoPublish;
    public final boolean isAutoSubscribeAudio;
    public final boolean isAutoSubscribeVideo;

    public RTCRoomConfig(RTCEngine.ChannelProfile profile, boolean isAutoPublish,
                         boolean isAutoSubscribeAudio, boolean isAutoSubscribeVideo) {
        this.profile = profile;
        this.isAutoPublish = isAutoPublish;
        this.isAutoSubscribeAudio = isAutoSubscribeAudio;
        this.isAutoSubscribeVideo = isAutoSubscribeVideo;
    }
}
