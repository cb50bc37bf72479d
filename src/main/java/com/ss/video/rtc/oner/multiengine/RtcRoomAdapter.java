/*
 * Declares the per-room operations a room implementation must offer. These include setting an
 * event handler, joining and leaving a channel, publishing, transcoding, and muting and rendering
 * remote streams. Every method except the handler setter and channelId returns an int status,
 * whose meaning is left to the implementing class.
 */
package com.ss.video.rtc.oner.multiengine;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;

public interface RtcRoomAdapter {
    void setRtcRoomEventHandler(OnerRtcRoomEventHandler rtcRoomEventHandler);

    int destroy();

    int setLiveTranscoding(OnerLiveTranscoding transcoding);

    int publish();

    int setClientRole(OnerDefines.ClientRole role);

    int setRemoteDefaultVideoStreamType(int type);

    int setRemoteVideoStreamType(String uid, int type);

    int addPublishStreamUrl(String transcodeUrl, boolean liveTranscoding);

    int removePublishStreamUrl(String url);

    int setRemoteRenderMode(String uid, int mode);

    int muteAllRemoteAudioStreams(boolean isMute);

    int setDefaultMuteAllRemoteAudioStreams(boolean isMute);

    int muteAllRemoteVideoStreams(boolean isMute);

    int setDefaultMuteAllRemoteVideoStreams(boolean isMute);

    int enableAudioVolumeIndication(int interval, int smooth);

    int setChannelProfile(OnerDefines.ChannelProfile channelProfile);

    int leaveChannel();

    /**
     * The only method here that returns a String rather than an int status.
     */
    String channelId();

    int unpublish();

    int setupRemoteVideo(OnerVideoCanvas canvas);

    int joinChannel(String info, String channelName);

    int muteRemoteAudioStream(String uid, boolean isMute);

    int muteRemoteVideoStream(String uid, boolean isMute);
}
