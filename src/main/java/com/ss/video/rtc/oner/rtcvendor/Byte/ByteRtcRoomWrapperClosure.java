/*
 * Translates room-level callbacks from the vendor RTC SDK into the app's own room and engine
 * handler interfaces. Each override reads the shared ByteRtcRoomWrapper it was built with. Events
 * about remote users, the room connection and room stats go to the room handler taken from the
 * wrapper's mHandler reference. Events about the local device (first local frames, local stats,
 * local state changes, volume indication) go to the engine's RtcEventHandler. Most forwards add
 * the wrapper's mRoomId, and sometimes mUserId, and vendor structures are converted by
 * ByteAttributeConvertUtils; when the target handler is missing, the event is dropped.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte;

import com.ss.video.rtc.engine.ByteStream;
import com.ss.video.rtc.engine.SubscribeConfig;
import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;
import com.ss.video.rtc.engine.handler.IRtcRoomEventHandler;
import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.rtcvendor.Byte.utils.ByteAttributeConvertUtils;
import com.ss.video.rtc.oner.utils.OnerThreadpool;

import java.nio.ByteBuffer;

/**
 * Registered as the vendor room event handler; it holds no state of its own beyond the wrapper
 * reference.
 */
class ByteRtcRoomWrapperClosure extends IRtcRoomEventHandler {
    /**
     * Room id, user id, engine and handler are read from this wrapper at each callback rather than
     * copied, so every event uses whatever values the wrapper holds at that moment.
     */
    final ByteRtcRoomWrapper wrapper;

    ByteRtcRoomWrapperClosure(ByteRtcRoomWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Returns null both when the wrapper has no handler reference and when that reference yields
     * null; every caller checks the result and returns early.
     */
    OnerRtcRoomEventHandler getOnerHander() {
        if (null == wrapper.mHandler) {
            return null;
        }
        return wrapper.mHandler.get();
    }

    /**
     * The room and user ids come from the vendor arguments here, not from the wrapper fields.
     */
    @Override
    public void onJoinRoomSuccess(String roomId, String userId, int vendorElapsed) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onJoinChannelSuccess(roomId, userId, vendorElapsed);
    }

    /**
     * The vendor gives no ids on leave, so the wrapper's mRoomId and mUserId are used, and the
     * vendor stats are converted to the app's stats type.
     */
    @Override
    public void onLeaveRoom(IRtcEngineEventHandler.RtcStats vendorStats) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onLeaveChannel(wrapper.mRoomId, wrapper.mUserId, ByteAttributeConvertUtils.convertRtcStats(vendorStats));
    }

    /**
     * Mirrors the join callback: the ids are taken from the vendor arguments.
     */
    @Override
    public void onRejoinRoomSuccess(String roomId, String userId,
                                    int vendorElapsed) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onRejoinChannelSuccess(roomId, userId, vendorElapsed);
    }

    /**
     * Subscription results are not forwarded; this event and the message callbacks below stop
     * here.
     */
    @Override
    public void onStreamSubscribed(int stateCode, String userId, SubscribeConfig config) {

    }

    @Override
    public void onRoomMessageSendResult(long msgId, int error) {

    }

    @Override
    public void onRoomMessageReceived(String userId, String message) {

    }

    @Override
    public void onRoomBinaryMessageReceived(String userId, ByteBuffer vendorMessage) {

    }

    @Override
    public void onUserMessageSendResult(long msgId, int error) {

    }

    @Override
    public void onUserMessageReceived(String userId, String message) {

    }

    @Override
    public void onUserBinaryMessageReceived(String userId, ByteBuffer vendorMessage) {

    }

    /**
     * The vendor warning code is passed through unconverted, tagged with the wrapper's room and
     * user ids.
     */
    @Override
    public void onWarning(int vendorWarn) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onChannelWarning(wrapper.mRoomId, wrapper.mUserId, vendorWarn);
    }

    /**
     * Error codes are passed through unconverted, the same way as warnings.
     */
    @Override
    public void onError(int vendorErr) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onChannelError(wrapper.mRoomId, wrapper.mUserId, vendorErr);
    }

    /**
     * Goes to the engine-level handler rather than the room handler. The reported total is
     * recomputed from the speaker list, and the vendor's total volume and speaker bitmask are
     * ignored.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] vendorSpeakersInfo,
                                        int vendorTotalVolume, int bitmaskSpeakers) {
        if (null == wrapper.mEngine
                || null == wrapper.mEngine.getRtcEventHandler()) {
            return;
        }

        // A null or empty speaker list produces no callback at all, rather than a report with a
        // total of zero.
        if (null == vendorSpeakersInfo || 0 == vendorSpeakersInfo.length) {
            return;
        }
        AudioVolumeInfo[] volumeInfos = new AudioVolumeInfo[vendorSpeakersInfo.length];
        int totalVolume = 0;
        for (int i = 0; i < vendorSpeakersInfo.length; ++i) {
            IRtcEngineEventHandler.AudioVolumeInfo vendorVolumeInfo = vendorSpeakersInfo[i];
            volumeInfos[i] = new AudioVolumeInfo(
                    wrapper.mRoomId, vendorVolumeInfo.uid, vendorVolumeInfo.volume);
            // Example: speakers with volumes 30 and 50 give two entries tagged with mRoomId and a
            // total of 80.
            totalVolume += vendorVolumeInfo.volume;
        }
        wrapper.mEngine.getRtcEventHandler().onAudioVolumeIndication(volumeInfos, totalVolume);

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats vendorStats) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onRtcStats(wrapper.mRoomId, ByteAttributeConvertUtils.convertRtcStats(vendorStats));
    }

    /**
     * Transmit and receive quality are converted separately into the app's network quality values.
     */
    @Override
    public void onNetworkQuality(String userId, int vendorTxQuality, int vendorRxQuality) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onNetworkQuality(wrapper.mRoomId, userId, ByteAttributeConvertUtils.convertToOnerNetworkQuality(vendorTxQuality),
                ByteAttributeConvertUtils.convertToOnerNetworkQuality(vendorRxQuality));
    }

    @Override
    public void onUserJoined(String userId, int vendorElapsed) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onUserJoined(wrapper.mRoomId, userId, vendorElapsed);
    }

    /**
     * Unlike the other callbacks, a missing handler does not stop the renderer cleanup below.
     */
    @Override
    public void onUserOffline(String userId, int vendorReason) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        // Only the notification depends on the handler; the renderer detach is posted either way.
        if (null != handler) {
            handler.onUserOffline(wrapper.mRoomId, userId, vendorReason);
        }
        // Detach the remote renderer of the user who left
        OnerThreadpool.postToWorker(
                () -> {
                    // Runs later on the worker thread, so mEngine and mRoomId are read when the
                    // task executes, while userId is the value captured from the callback.
                    wrapper.mEngine.setupRemoteVideoRender(null, wrapper.mRoomId,
                            userId);
                });
    }

    @Override
    public void onUserMuteAudio(String userId, boolean vendorMuted) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onUserMuteAudio(wrapper.mRoomId, userId, vendorMuted);
    }

    /**
     * Local audio stats belong to the engine, so they are converted and sent to the engine handler
     * without a room id.
     */
    @Override
    public void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats vendorStats) {
        if (null == wrapper.mEngine
                || null == wrapper.mEngine.getRtcEventHandler()) {
            return;
        }

        wrapper.mEngine.getRtcEventHandler().onLocalAudioStats(ByteAttributeConvertUtils.convertLocalAudioStats(vendorStats));
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats vendorStats) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onRemoteAudioStats(wrapper.mRoomId, ByteAttributeConvertUtils.convertRemoteAudioStats(vendorStats));
    }

    @Override
    public void onConnectionLost() {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onConnectionLost(wrapper.mRoomId, wrapper.mUserId);
    }

    @Override
    public void onConnectionInterrupted() {

    }

    /**
     * The elapsed value is forwarded unchanged to the engine handler.
     */
    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        if (null == wrapper.mEngine
                || null == wrapper.mEngine.getRtcEventHandler()) {
            return;
        }

        wrapper.mEngine.getRtcEventHandler().onFirstLocalAudioFrame(elapsed);
    }

    @Override
    public void onFirstRemoteAudioFrame(String userId, int elapsed) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onFirstRemoteAudioFrame(wrapper.mRoomId, userId, elapsed);
    }

    @Override
    public void onStreamPublished(String streamId, int error) {

    }

    @Override
    public void onStreamPublishSucceed(String userId, boolean isScreen) {

    }

    @Override
    public void onStreamUnpublished(String streamId) {

    }

    /**
     * Only screen-share stream removals are forwarded; removal of other streams produces no
     * callback.
     */
    @Override
    public void onStreamRemove(ByteStream vendorStream, IRtcEngineEventHandler.RtcStreamRemoveReason vendorReason) {
        if (vendorStream.isScreen) {
            OnerRtcRoomEventHandler handler = getOnerHander();
            if (null == handler) {
                return;
            }
            handler.onScreenStreamRemove(wrapper.mRoomId, vendorStream.userId, ByteAttributeConvertUtils.convertToOnerRtcStreamRemoveReason(vendorReason));
        }
    }

    /**
     * Like removal, only screen-share streams are reported as added.
     */
    @Override
    public void onStreamAdd(ByteStream vendorStream) {
        if (vendorStream.isScreen) {
            OnerRtcRoomEventHandler handler = getOnerHander();
            if (null == handler) {
                return;
            }
            handler.onScreenStreamAdd(wrapper.mRoomId, vendorStream.userId);
        }
    }

    /**
     * Sent to the engine handler when the engine exists, has an event handler, and is not using an
     * external video source.
     */
    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        // Not reported while an external video source is in use
        if (null != wrapper.mEngine && wrapper.mEngine.isExtVideoSource()) {
            return;
        }
        // The check above tests mEngine for null before calling it, so this second check covers
        // the case where the engine itself is missing.
        if (null == wrapper.mEngine
                || null == wrapper.mEngine.getRtcEventHandler()) {
            return;
        }

        wrapper.mEngine.getRtcEventHandler().onFirstLocalVideoFrame(width, height, elapsed);
    }

    @Override
    public void onFirstLocalScreenFrame(int width, int height, int elapsed) {
        if (null == wrapper.mEngine
                || null == wrapper.mEngine.getRtcEventHandler()) {
            return;
        }

        wrapper.mEngine.getRtcEventHandler().onFirstLocalScreenFrame(width, height, elapsed);
    }

    @Override
    public void onFirstRemoteScreenFrame(String userId, int width, int height, int elapsed) {

    }

    /**
     * Width and height are dropped; the room handler receives only the user and elapsed time.
     */
    @Override
    public void onFirstRemoteVideoDecoded(String userId, int width, int height, int elapsed) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onFirstRemoteVideoDecoded(wrapper.mRoomId, userId, elapsed);
    }


    /**
     * Width, height and rotation are passed through unchanged, tagged with mRoomId.
     */
    @Override
    public void onVideoSizeChanged(String userId, int width, int height, int rotation) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onVideoSizeChanged(wrapper.mRoomId, userId, width, height, rotation);
    }

    @Override
    public void onTranscodingError(String url, int error) { }

    /**
     * State and reason codes go to the engine handler unconverted.
     */
    @Override
    public void onLocalAudioStateChanged(int state, int reason) {
        if (null == wrapper.mEngine
                || null == wrapper.mEngine.getRtcEventHandler()) {
            return;
        }

        wrapper.mEngine.getRtcEventHandler().onLocalAudioStateChanged(state, reason);
    }

    /**
     * Same routing as the local audio state change.
     */
    @Override
    public void onLocalVideoStateChanged(int state, int reason) {
        if (null == wrapper.mEngine
                || null == wrapper.mEngine.getRtcEventHandler()) {
            return;
        }

        wrapper.mEngine.getRtcEventHandler().onLocalVideoStateChanged(state, reason);
    }

    /**
     * Remote state codes are passed through unconverted, tagged with mRoomId.
     */
    @Override
    public void onRemoteAudioStateChanged(String userId, int state, int reason, int elapsed) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onRemoteAudioStateChanged(wrapper.mRoomId, userId, state, reason, elapsed);
    }

    @Override
    public void onRemoteVideoStateChanged(String userId, int state, int reason, int elapsed) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onRemoteVideoStateChanged(wrapper.mRoomId, userId, state, reason, elapsed);
    }

    /**
     * One vendor event produces two room handler calls, the first-decoded notification followed by
     * the first-frame notification with its size.
     */
    @Override
    public void onFirstRemoteVideoFrame(String userId, int width, int height, int elapsed) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        // The room handler may therefore receive onFirstRemoteVideoDecoded from either vendor
        // callback, this one or onFirstRemoteVideoDecoded above.
        handler.onFirstRemoteVideoDecoded(wrapper.mRoomId, userId, elapsed);
        handler.onFirstRemoteVideoFrame(wrapper.mRoomId, userId, width, height, elapsed);
    }

    @Override
    public void onUserMuteVideo(String userId, boolean vendorMuted) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onUserMuteVideo(wrapper.mRoomId, userId, vendorMuted);
    }

    @Override
    public void onUserEnableLocalVideo(String userId, boolean enabled) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onUserEnableLocalVideo(wrapper.mRoomId, userId, enabled);
    }

    @Override
    public void onUserEnableLocalAudio(String userId, boolean enabled) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onUserEnableLocalAudio(wrapper.mRoomId, userId, enabled);
    }

    /**
     * Local video stats are converted and sent to the engine handler.
     */
    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats vendorStats) {
        if (null == wrapper.mEngine
                || null == wrapper.mEngine.getRtcEventHandler()) {
            return;
        }

        wrapper.mEngine.getRtcEventHandler().onLocalVideoStats(ByteAttributeConvertUtils.convertLocalVideoStats(vendorStats));
    }

    /**
     * Remote video stats are converted and tagged with mRoomId before reaching the room handler.
     */
    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats vendorStats) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onRemoteVideoStats(wrapper.mRoomId, ByteAttributeConvertUtils.convertRemoteVideoStats(vendorStats));
    }

    @Override
    public void onAudioQuality(String userId, int quality, short delay, short lost) {

    }

    /**
     * The result code is passed unchanged and the stream array is converted; no room id is added
     * to this callback.
     */
    @Override
    public void onLoginCompletion(int ret, ByteStream[] streams) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onLoginCompletion(ret, ByteAttributeConvertUtils.convertOnerStreamInfo(streams));
    }

    /**
     * The converted switch information is forwarded without a room id.
     */
    @Override
    public void onRemoteStreamSwitch(IRtcEngineEventHandler.RemoteStreamSwitch vendorRss) {
        OnerRtcRoomEventHandler handler = getOnerHander();
        if (null == handler) {
            return;
        }
        handler.onRemoteStreamSwitch(ByteAttributeConvertUtils.convertOnerRemoteStreamSwitch(vendorRss));
    }
}
