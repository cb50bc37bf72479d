/*
 * Contract for a classroom real-time session: join state, publishing and subscribing streams by
 * room and stream id, client roles, audio and video toggles, and LiveData for online users, roles
 * and equipment rules. Two default methods are built on other members, isEffectModelReady
 * returning isJoined and stopLocalPreview calling leaveChannel, so an implementation that
 * overrides neither gets those mappings. Callback is a one-method completion hook.
 */
package com.edu.classroom.rtc.api;

import androidx.lifecycle.LiveData;

import com.edu.classroom.rtc.api.entity.ClientRole;

import edu.drariza.common.RtcConfRule;
import edu.drariza.common.RtcEquipment;

import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RtcApi {

    @NotNull
    LiveData<Set<String>> getOnlineUsers();

    @NotNull
    RtcUserEntity getUser(@NotNull String roomId);

    void publishStream(@NotNull String roomId, @NotNull String streamId, boolean z);

    void subscribeStream(@NotNull String roomId, @NotNull String streamId, boolean z);

    void setLocalViewResolution(int width, int height);

    void setEventHandler(@Nullable RtcEventListener rtcEventListener);

    boolean isJoined();

    @NotNull
    LiveData<Map<String, ClientRole>> getClientRoles();

    void leaveChannel();

    boolean isPreviewing();

    /**
     * Nullable result, so callers must handle a uid that has no stream map.
     */
    @Nullable
    Map<String, UserStream> getStreamsOf(@NotNull String uid);

    void setListener(@Nullable StateListener stateListener);

    void reset();

    @NotNull
    LiveData<Map<RtcEquipment, RtcConfRule>> getEquipmentRules();

    void setClientRole(@NotNull String streamId, @NotNull ClientRole clientRole);

    void setVideoQuality(int quality);

    void setVideoEnabled(boolean z);

    /**
     * Takes a boxed Boolean, so null is an allowed third argument besides true and false; its
     * meaning is left to the implementation.
     */
    void setAudioMuted(@Nullable Boolean original);

    /**
     * The hand-detection effect model is ready once the engine has fetched it, which the engine
     * reports through isJoined.
     */
    default boolean isEffectModelReady() {
        return isJoined();
    }

    /**
     * Ends the local preview; the engine's leave stops the preview and publishing it started.
     */
    default void stopLocalPreview() {
        // Delegates entirely to leaveChannel, so whatever that implementation does on leaving also
        // happens here.
        leaveChannel();
    }

    public interface Callback {

        void onComplete();
    }
}
