/*
 * Engine-level contract that shares many signatures with RtcApi (publishStream, subscribeStream,
 * setClientRole, setAudioMuted, setEventHandler, setListener, leaveChannel, reset, isJoined) and
 * adds preview, camera switching, encoder and render settings, remote mute and subscription
 * toggles, stream pushing and channel joining. It also exposes the SDK version, the local
 * TextureView, the current stream id and remote streams looked up by a String key.
 */
package com.edu.classroom.rtc.api.engine;

import android.view.TextureView;

import com.edu.classroom.compat.bytertc.BasicOptions;
import com.edu.classroom.compat.oner.ClassroomOnerDefines;
import com.edu.classroom.compat.bytertc.StreamOptions;
import com.edu.classroom.rtc.api.ClassroomOnerStrategy;
import com.edu.classroom.rtc.api.RtcEventListener;
import com.edu.classroom.rtc.api.StateListener;
import com.edu.classroom.rtc.api.UserStream;
import com.edu.classroom.rtc.api.entity.ClientRole;

import java.util.Map;

public interface RtcEngine {

    boolean setStreamMuted(String str, int i, boolean z);

    void startPreview();

    void setAudioProfile(int i);

    void setRemoteAudioMuted(String str, boolean z);

    void enableLocalAudio(boolean z);

    void startEngine();

    boolean isConnected();

    /**
     * setLocalAudioMuted, muteLocalAudio, enableLocalAudio, setAudioCaptureEnabled and
     * setAudioMuted are separate entry points that this interface does not relate, so check the
     * implementation before substituting one for another.
     */
    void setLocalAudioMuted(boolean z);

    void setRemoteVideoMuted(String str, boolean z);

    void muteLocalAudio(boolean z);

    void setAutoPublish(boolean z);

    /**
     * Takes width, height, frame rate and bitrate in the same order as ResolutionParams'
     * constructor, plus a strategy whose MAINTAIN_FRAMERATE and MAINTAIN_QUALITY constants
     * EnumSwitchMaps maps to cases 1 and 2.
     */
    void setVideoEncodeConfig(int width, int height, int frameRate, int bitrate, ClassroomOnerStrategy strategy);

    void switchCamera();

    void destroy();

    /**
     * The rectangle is given as origin x, y followed by width and height.
     */
    void setRenderRect(int x, int y, int width, int height);

    void setAudioCaptureEnabled(boolean z);

    void publishStream(String str, String str2, boolean z);

    void subscribeStream(String str, String str2, boolean z);

    void setClientRole(String str, ClientRole clientRole);

    void setRemoteUserPriority(String str, ClassroomOnerDefines.OnerRemoteUserPriority classroomOnerDefines$OnerRemoteUserPriority);

    void setVideoEnabled(boolean z);

    void setRemoteVideoSubscribed(String str, boolean z);

    void leaveChannel();

    void setResolution(int width, int height);

    /**
     * Takes a boxed Boolean like RtcApi.setAudioMuted, so null is a distinct allowed argument.
     */
    void setAudioMuted(Boolean bool);

    void setEventHandler(RtcEventListener rtcEventListener);

    void setListener(StateListener stateListener);

    void setVideoQuality(int i);

    void setFrameRate(int i);

    /**
     * The four String parameters are unnamed here, so confirm their order in the implementation
     * before calling.
     */
    boolean joinChannel(String str, String str2, String str3, String str4);

    void reset();

    boolean pushStream(String str, String str2, int i);

    boolean isJoined();

    StreamOptions getEngineApi();

    /**
     * Returns the same Map<String, UserStream> type as RtcApi.getStreamsOf.
     */
    Map<String, UserStream> getRemoteStreams(String str);

    String getSdkVersion();

    TextureView getLocalView();

    String getStreamId();

    BasicOptions getRemoteStream(String str);
}
