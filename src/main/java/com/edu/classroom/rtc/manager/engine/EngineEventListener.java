/*
 * Receives engine events as on-methods: joins and rejoins, leaves, users arriving and going
 * offline, first frames, audio and video stats, volume, network quality, role changes, errors and
 * warnings. A few methods run the other way and act on views and streams: canCreateVideoView
 * returns a decision, while setLocalRenderView, setRemoteRenderView, setVideoEncoder and
 * muteRemote bind TextureViews, set encoder values or mute remote streams. Stats arrive as
 * nullable IClassroomOnerEngineHandler types.
 */
package com.edu.classroom.rtc.manager.engine;

import android.view.TextureView;

import com.edu.classroom.compat.IClassroomOnerEngineHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Callbacks and controls for the underlying engine; most identifiers are nullable, but onNetworkQuality
 * and onClientRoleChanged require a non-null id.
 */
public interface EngineEventListener {

    void onError(int code);

    void onLocalAudioMuted(boolean mute);

    void onFirstLocalAudioFrame(int elapsed);

    /**
     * Returns a decision rather than reporting an event, and must cope with a null streamId.
     */
    boolean canCreateVideoView(@Nullable String streamId);

    void onLocalAudioStats(@Nullable IClassroomOnerEngineHandler.LocalAudioStats stats);

    void onLocalVideoEnabled(boolean enabled);

    void onVideoStateChanged(int state, int reason);

    /**
     * mode is passed through as a plain int and is not interpreted here.
     */
    void setLocalRenderView(@Nullable String roomId,
        @Nullable TextureView textureview, int mode);

    void onLocalVideoMuted(boolean mute);

    void setRemoteRenderView(@Nullable String roomId,
        @Nullable String streamId, @Nullable TextureView textureview, int mode);

    void onAudioStateChanged(int state, int reason);

    /**
     * speakers may be null, so check it before iterating; totalVolume arrives as a separate value.
     */
    void onAudioVolumeIndication(@Nullable IClassroomOnerEngineHandler.UserInfo2[] speakers, int totalVolume);

    void onJoinChannelSuccess(@Nullable String roomId, @Nullable String uid, int elapsed);

    void onRemoteVideoStats(@Nullable String roomId,
        @Nullable IClassroomOnerEngineHandler.RemoteVideoStats stats);

    void onLeaveChannel(@Nullable String roomId, @Nullable IClassroomOnerEngineHandler.RtcStats stats);

    void onClientRoleChanged(@NotNull String roomId, int role);

    /**
     * Only roomId is declared non-null here; streamId may be null.
     */
    void setVideoEncoder(@NotNull String roomId, @Nullable String streamId, int width, int height, int frameRate);

    void onNetworkQuality(@Nullable String roomId, @NotNull String uid, int txQuality, int rxQuality);

    /**
     * Kept separate from onJoinChannelSuccess, so code that tracks join state has to handle both
     * callbacks.
     */
    void onRejoinChannelSuccess(@Nullable String roomId, @Nullable String uid, int elapsed);

    void onUserJoined(@Nullable String roomId, @Nullable String uid, int elapsed);

    void onLocalVideoStats(@Nullable IClassroomOnerEngineHandler.LocalVideoStats stats);

    void onFirstRemoteAudioFrame(@Nullable String roomId, @Nullable String streamId, int elapsed);

    void onLocalAudioEnabled(boolean enabled);

    void onRemoteAudioStats(@Nullable String roomId, @Nullable IClassroomOnerEngineHandler.RemoteAudioStats stats);

    void muteRemote(@Nullable String roomId, @Nullable String streamId, boolean enabled);

    /**
     * reason is an engine int code that is passed through unchanged.
     */
    void onUserOffline(@Nullable String roomId, @Nullable String uid, int reason);

    void onWarning(int warn);


}
