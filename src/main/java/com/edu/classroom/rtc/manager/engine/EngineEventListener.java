package com.edu.classroom.rtc.manager.engine;

import android.view.TextureView;

import com.edu.classroom.compat.IClassroomOnerEngineHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Callbacks and controls for the underlying engine; most identifiers are nullable, but startPush
 * and setStreamVolume require a non-null stream id.
 */
public interface EngineEventListener {

    void onError(int code);

    void setAgcEnabled(boolean enabled);

    void setAudioMode(int mode);

    boolean isStreamPublished(@Nullable String streamId);

    void setEventHandler(@Nullable IClassroomOnerEngineHandler.LocalAudioStats handler);

    void setLocalAudioEnabled(boolean enabled);

    /**
     * Parameter order here is height then width, the reverse of setLocalViewResolution.
     */
    void setVideoSize(int height, int width);

    void setLocalRenderView(@Nullable String roomId,
        @Nullable TextureView textureview, int mode);

    void setLocalVideoEnabled(boolean enabled);

    void setRemoteRenderView(@Nullable String roomId,
        @Nullable String streamId, @Nullable TextureView textureview, int mode);

    void setDimensions(int dimensions, int width);

    void setWatermarks(@Nullable IClassroomOnerEngineHandler.UserInfo2[] watermarks, int roomId);

    void stopPush(@Nullable String roomId, @Nullable String streamId, int mode);

    void setStreamStatsHandler(@Nullable String streamId,
        @Nullable IClassroomOnerEngineHandler.RemoteVideoStats handler);

    void setVideoFrameHandler(@Nullable String streamId, @Nullable IClassroomOnerEngineHandler.RtcStats handler);

    void setStreamVolume(@NotNull String streamId, int volume);

    void setVideoEncoder(@NotNull String roomId, @Nullable String streamId, int width, int height, int frameRate);

    /**
     * Takes both a mode and a view mode, unlike stopPush, which takes only a mode.
     */
    void startPush(@Nullable String roomId, @NotNull String streamId, int mode, int viewMode);

    void setUserRole(@Nullable String roomId, @Nullable String userId, int role);

    void stopPull(@Nullable String roomId, @Nullable String streamId, int mode);

    void setRtcHandler(@Nullable IClassroomOnerEngineHandler.LocalVideoStats handler);

    void startPull(@Nullable String roomId, @Nullable String streamId, int mode);

    void setMirror(boolean enabled);

    void setStreamEventHandler(@Nullable String roomId, @Nullable IClassroomOnerEngineHandler.RemoteAudioStats handler);

    void muteRemote(@Nullable String roomId, @Nullable String streamId, boolean enabled);

    void setRemoteRenderMode(@Nullable String roomId, @Nullable String streamId, int mode);

    void setLogLevel(int level);


}
