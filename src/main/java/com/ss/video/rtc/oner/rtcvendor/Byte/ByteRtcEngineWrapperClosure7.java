/*
 * Translates the vendor engine's event callbacks into calls on the RtcVendorHandler that the
 * wrapper holds in mOnerHandler, converting codes, stats and stream info through
 * ByteAttributeConvertUtils where the two sides use different types. Most callbacks first check
 * that the holder and its get() result are both non-null and otherwise drop the event. Stream
 * events also keep the wrapper's shared state current: mStreamMap, keyed by user id plus screen
 * flag, and, when dual-stream receiving is on, mStreamTypeMap and mStreamBuffer. onStreamAdd
 * records begin times that onStreamSubscribed later checks before reporting subscribe success.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte;

import com.ss.video.rtc.engine.ByteRtcSysStats;
import com.ss.video.rtc.engine.ByteStream;
import com.ss.video.rtc.engine.SubscribeConfig;
import com.ss.video.rtc.engine.SubscribeState;
import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;
import com.ss.video.rtc.oner.engine.OnerEngineContext;
import com.ss.video.rtc.oner.onerengineimpl.OnerEngineImpl;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.rtcvendor.Byte.utils.ByteAttributeConvertUtils;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;
import com.ss.video.rtc.oner.stream.OnerRemoteStreamSwitch;
import com.ss.video.rtc.oner.utils.OnerThreadpool;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * Event handler registered for one wrapper; every callback reads or changes that wrapper's fields,
 * so it shares state with the wrapper's own methods.
 */
class ByteRtcEngineWrapperClosure7 extends IRtcEngineEventHandler {
    /**
     * Owning wrapper, fixed at construction; supplies the handler reference, stream maps, engine
     * and settings used below.
     */
    final ByteRtcEngineWrapper wrapper;

    ByteRtcEngineWrapperClosure7(ByteRtcEngineWrapper parent) {
        this.wrapper = parent;
    }

    @Override
    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
        // Both the holder and the handler it returns can be null; in either case the event is
        // dropped, not queued, so a handler set later never sees it.
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onJoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onRejoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        // The receiver is passed null instead of the vendor stats, so no leave-channel stats reach
        // the handler.
        wrapper.mOnerHandler.get().onLeaveChannel(null);
    }

    @Override
    public void onUserJoined(String uid, int elapsed) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onUserJoined(uid, elapsed);
    }

    @Override
    public void onUserOffline(String uid, int reason) {
        // Unlike most callbacks this one does not return early, so the cleanup below runs even
        // when no handler is attached.
        if (wrapper.mOnerHandler != null && wrapper.mOnerHandler.get() != null) {
            wrapper.mOnerHandler.get().onUserOffline(uid, reason);
        }

        // Drops any buffered stream-type preference for this user, so if the user returns,
        // onStreamAdd falls back to mDefaultRecvVideoStream.
        wrapper.mStreamBuffer.remove(uid);
        // Render teardown for the user (a null view) is posted to the worker thread and runs after
        // this callback has returned.
        OnerThreadpool.postToWorker(() -> wrapper.setupRemoteVideoRender(null, uid));
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        // When the wrapper uses an external video source, the first local frame event is
        // suppressed entirely, even with a handler present.
        if (wrapper.mIsExtVideoSource) {
            return;
        }

        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onFirstLocalVideoFrame(width, height, elapsed);
    }

    /**
     * Left empty; the decoded event is instead raised from onFirstRemoteVideoFrame.
     */
    @Override
    public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {

    }

    @Override
    public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        // Both the decoded and the frame event are sent from the single first-frame callback,
        // decoded first, with identical size and elapsed values.
        wrapper.mOnerHandler.get().onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        wrapper.mOnerHandler.get().onFirstRemoteVideoFrame(uid, width, height, elapsed);
    }

    @Override
    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onVideoSizeChanged(uid, width, height, rotation);
    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onLocalAudioStateChanged(state, error);
    }

    @Override
    public void onLocalVideoStateChanged(int state, int error) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onLocalVideoStateChanged(state, error);
    }

    @Override
    public void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onRemoteAudioStateChanged(uid, state, reason, elapsed);
    }

    @Override
    public void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onRemoteVideoStateChanged(uid, state, reason, elapsed);
    }

    @Override
    public void onUserEnableLocalVideo(String uid, boolean enabled) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onUserEnableLocalVideo(uid, enabled);
    }

    @Override
    public void onUserMuteVideo(String uid, boolean muted) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onUserMuteVideo(uid, muted);
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onFirstLocalAudioFrame(elapsed);
    }

    @Override
    public void onFirstRemoteAudioFrame(String uid, long elapsed) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        // The vendor gives elapsed as a long; the cast narrows it to int, so a value above
        // Integer.MAX_VALUE wraps to a negative number.
        wrapper.mOnerHandler.get().onFirstRemoteAudioFrame(uid, (int) elapsed);
    }

    @Override
    public void onUserEnableLocalAudio(String uid, boolean enabled) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onUserEnableLocalAudio(uid, enabled);
    }

    @Override
    public void onUserMuteAudio(String uid, boolean muted) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onUserMuteAudio(uid, muted);
    }

    @Override
    public void onWarning(int warn) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }

        // The handler gets both the raw vendor code and its converted form, so it can log the
        // original while acting on the converted one.
        int onerCode = ByteAttributeConvertUtils.convertErrorCode(warn);
        wrapper.mOnerHandler.get().onWarning(warn, onerCode);
    }

    @Override
    public void onError(int err) {
        // Conversion runs before the handler check, so it happens even when the result is then
        // discarded.
        int onerCode = ByteAttributeConvertUtils.convertErrorCode(err);
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onError(err, onerCode);
    }

    @Override
    public void onNetworkTypeChanged(int networkType) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onNetworkTypeChanged(networkType);
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        // A null or empty speaker array produces no callback at all, not a callback with zero
        // volume.
        if (speakers == null || speakers.length == 0) {
            return;
        }
        com.ss.video.rtc.oner.audio.AudioVolumeInfo[] volumeOfSpeakers
                = new com.ss.video.rtc.oner.audio.AudioVolumeInfo[speakers.length];
        // The total passed on is recomputed as the sum of the per-speaker volumes, and the
        // vendor's totalVolume argument is not used; speakers at 30 and 50 give 80.
        int ttlVolume = 0;
        for (int idx = 0; idx < speakers.length; idx += 1) {
            ttlVolume += speakers[idx].volume;
            // Each entry is tagged with the wrapper's current mChannelId, since the vendor entries
            // carry only uid and volume.
            volumeOfSpeakers[idx] = new com.ss.video.rtc.oner.audio.AudioVolumeInfo(
                    wrapper.mChannelId, speakers[idx].uid, speakers[idx].volume);
        }
        // The array is built before the handler check, so the conversion work is done even if the
        // event is then dropped.
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onAudioVolumeIndication(volumeOfSpeakers, ttlVolume);
    }

    @Override
    public void onAudioMixingFinished() {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onAudioMixingFinished();
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onAudioRouteChanged(routing);
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onConnectionStateChanged(state, reason);
    }

    @Override
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        // Transmit and receive quality are converted separately with the same mapping before
        // forwarding.
        wrapper.mOnerHandler.get().onNetworkQuality(uid,
                ByteAttributeConvertUtils.convertToOnerNetworkQuality(txQuality),
                ByteAttributeConvertUtils.convertToOnerNetworkQuality(rxQuality));
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onRtcStats(ByteAttributeConvertUtils.convertRtcStats(stats));
    }

    @Override
    public void onSysStats(ByteRtcSysStats sysStats) {
        // Only the conversion call is made here; no handler check and no call on the handler.
        ByteAttributeConvertUtils.convertSysStats(sysStats);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onLocalVideoStats(ByteAttributeConvertUtils.convertLocalVideoStats(stats));

    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onRemoteVideoStats(ByteAttributeConvertUtils.convertRemoteVideoStats(stats));

    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onLocalAudioStats(ByteAttributeConvertUtils.convertLocalAudioStats(stats));
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onRemoteAudioStats(ByteAttributeConvertUtils.convertRemoteAudioStats(stats));
    }

    @Override
    public void onStreamPublishSucceed(String streamId, boolean isScreen) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onStreamPublishSucceed(streamId, isScreen);
    }

    @Override
    public void onStreamPublished(String streamId, int err) {
        // Publish results go to the wrapper's own handleTransCodeError with the raw error, without
        // the handler check used elsewhere.
        wrapper.handleTransCodeError(streamId, err);
    }

    @Override
    public void onLogReport(String logType, JSONObject logInfo) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onLogReport(logType, logInfo);
    }

    @Override
    public void onLoggerMessage(RtcLogLevel level, String msg, Throwable e) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onLoggerMessage(ByteAttributeConvertUtils.convertOnerLogLevel(level), msg, e);
    }

    @Override
    public void onStreamRemove(ByteStream stream, RtcStreamRemoveReason rtcStreamRemoveReason) {
        // A null stream is ignored before any map is touched.
        if (stream == null) {
            return;
        }

        // Key is the user id joined to the screen flag, so one user's camera and screen streams
        // are kept apart; user u1 sharing a screen is stored as "u1_true".
        wrapper.mStreamMap.remove(stream.userId + "_" + stream.isScreen);

        // mStreamTypeMap is filled only in dual-stream mode by onStreamAdd, so it is cleared under
        // the same condition.
        if (wrapper.mEnableRecvDualStream) {
            wrapper.mStreamTypeMap.remove(stream.userId);
        }

        // Only screen-stream removals are reported to the handler; a camera stream removal just
        // updates the maps.
        if (stream.isScreen) {
            if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
                return;
            }
            wrapper.mOnerHandler.get().onScreenStreamRemove(stream.userId,
                    ByteAttributeConvertUtils.convertToOnerRtcStreamRemoveReason(rtcStreamRemoveReason));
        }
    }

    @Override
    public void onConnectionInterrupted() {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onConnectionInterrupted();
    }

    @Override
    public void onConnectionLost() {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onConnectionLost();
    }

    @Override
    public void onStreamAdd(ByteStream stream) {
        if (stream == null) {
            return;
        }

        // Maps the composite key back to the plain user id; onStreamSubscribed looks it up to find
        // the id it reports.
        wrapper.mStreamMap.put(stream.userId + "_" + stream.isScreen, stream.userId);

        // Starts from the default receive stream type; a preference buffered for this user
        // replaces it and is consumed by the remove, so it applies to one add only.
        int tmpStream = wrapper.mDefaultRecvVideoStream;
        if (wrapper.mEnableRecvDualStream) {
            if (wrapper.mStreamBuffer.containsKey(stream.userId)) {
                tmpStream = wrapper.mStreamBuffer.remove(stream.userId);
            }
            wrapper.mStreamTypeMap.put(stream.userId, stream);
            // Audio and video are both requested, and the screen flag is copied so the
            // subscription targets the same stream that was added.
            SubscribeConfig config = new SubscribeConfig();
            config.subAudio = true;
            config.subVideo = true;
            config.isScreen = stream.isScreen;
            // Video layer index comes from the wrapper's getSubIndex, given the stream and the
            // chosen stream type.
            config.videoIndex = wrapper.getSubIndex(stream, tmpStream);
            // Subscription is started here only in dual-stream mode; otherwise this callback makes
            // no subscribe call.
            wrapper.mEngine.subscribeStream(stream.userId, config);
        }

        OnerEngineImpl engine = OnerEngineContext.instance().getEngine();
        // With no engine in the context, room and user ids are reported as empty strings rather
        // than skipped.
        String roomId = engine == null ? "" : engine.getRoomId();
        String self = engine == null ? "" : engine.getUserId();
        // Both branches report the same audio and video begin events; only the screen branch also
        // notifies the handler, and only if one is set.
        if (stream.isScreen) {
            OnerReport.beginSubscribeMedia(OnerReport.EVENT.BEGIN_SUBSCRIBE_AUDIO, stream.userId,
                    roomId, self);
            OnerReport.beginSubscribeMedia(OnerReport.EVENT.BEGIN_SUBSCRIBE_VIDEO, stream.userId,
                    roomId, self);
            if (wrapper.mOnerHandler != null && wrapper.mOnerHandler.get() != null) {
                wrapper.mOnerHandler.get().onScreenStreamAdd(stream.userId);
            }
        } else {
            OnerReport.beginSubscribeMedia(OnerReport.EVENT.BEGIN_SUBSCRIBE_AUDIO, stream.userId,
                    roomId, self);
            OnerReport.beginSubscribeMedia(OnerReport.EVENT.BEGIN_SUBSCRIBE_VIDEO, stream.userId,
                    roomId, self);
        }

        // These timestamps are shared by all streams, so each onStreamAdd overwrites the values
        // set by any earlier one.
        beginSubscribeAudioTime = System.currentTimeMillis();
        beginSubscribeVideoTime = System.currentTimeMillis();
    }


    /**
     * Stay zero until the first onStreamAdd; onStreamSubscribed reports nothing while they are
     * zero.
     */
    private long beginSubscribeAudioTime;
    private long beginSubscribeVideoTime;

    @Override
    public void onStreamSubscribed(SubscribeState state, String userId, SubscribeConfig config) {
        // Only successful subscriptions are reported; every other state returns at once.
        if (state != SubscribeState.SUBSCRIBE_STATE_SUCCESS) {
            return;
        }
        OnerEngineImpl engine = OnerEngineContext.instance().getEngine();
        String roomId = engine == null ? "" : engine.getRoomId();
        String self = engine == null ? "" : engine.getUserId();
        // Audio and video are checked independently, so a config subscribing both yields two
        // success events for the same user.
        if (config.subAudio) {
            if (beginSubscribeAudioTime != 0) {
                long subAudioTime = System.currentTimeMillis() - this.beginSubscribeAudioTime;
                if (userId != null) {
                    // realId is null when no onStreamAdd recorded this user and screen flag, or
                    // onStreamRemove has already deleted it; it is passed on as is.
                    String realId = wrapper.mStreamMap.get(userId + "_" + config.isScreen);
                    OnerReport.subscribeMediaSuccess(OnerReport.EVENT.SUBSCRIBE_AUDIO_SUCCESS,
                            realId, roomId, self);
                }
            }
        }
        if (config.subVideo) {
            if (beginSubscribeVideoTime != 0) {
                long subVideoTime = System.currentTimeMillis() - beginSubscribeVideoTime;
                // A null userId skips the report, because the key would otherwise be built from
                // the string "null".
                if (userId != null) {
                    String realId = wrapper.mStreamMap.get(userId + "_" + config.isScreen);
                    OnerReport.subscribeMediaSuccess(OnerReport.EVENT.SUBSCRIBE_VIDEO_SUCCESS,
                            realId, roomId, self);
                }
            }
        }
    }

    @Override
    public void onUserMessageReceived(String uid, String message) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onUserMessageReceived(uid, message);
    }

    @Override
    public void onUserBinaryMessageReceived(String uid, ByteBuffer message) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onUserBinaryMessageReceived(uid, message);
    }

    @Override
    public void onUserMessageSendResult(long msgid, int error) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onUserMessageSendResult(msgid, error);
    }

    @Override
    public void onRoomMessageSendResult(long msgid, int error) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onRoomMessageSendResult(msgid, error);
    }

    @Override
    public void onRoomMessageReceived(String uid, String message) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onRoomMessageReceived(uid, message);
    }

    @Override
    public void onRoomBinaryMessageReceived(String uid, ByteBuffer message) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        wrapper.mOnerHandler.get().onRoomBinaryMessageReceived(uid, message);
    }

    @Override
    public void onPerformanceAlarms(int type, SourceWantedData data) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        // Performance alarm data is converted to the handler's type; the alarm type number is
        // passed through unchanged.
        wrapper.mOnerHandler.get().onPerformanceAlarms(type, ByteAttributeConvertUtils.convertSourceWantedData(data));
    }

    @Override
    public void onLoginCompletion(int err, ByteStream[] streams) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        // The vendor stream array is converted into the handler's stream info type together with
        // the raw login error code.
        wrapper.mOnerHandler.get().onLoginCompletion(err, ByteAttributeConvertUtils.convertOnerStreamInfo(streams));
    }

    @Override
    public void onRemoteStreamSwitch(IRtcEngineEventHandler.RemoteStreamSwitch rss) {
        // The handler is read once into a local, so every call below goes to the same instance
        // even if the reference changes meanwhile.
        RtcVendorHandler handler = wrapper.mOnerHandler == null ? null : wrapper.mOnerHandler.get();
        if (handler == null) {
            return;
        }
        // The general switch event is always sent first, and its converted reason is reused for
        // the more specific calls below.
        OnerRemoteStreamSwitch switchInfo = ByteAttributeConvertUtils.convertOnerRemoteStreamSwitch(rss);
        handler.onRemoteStreamSwitch(switchInfo);
        // The enable flags before and after the switch decide the case: true to false means audio
        // only, false to true means video restored, true to true means a layer change, and false
        // to false sends nothing further.
        boolean fallbackToAudio = rss.before_enable && !rss.after_enable;
        boolean fallbackToVideo = !rss.before_enable && rss.after_enable;
        boolean occursVideoSwitch = rss.before_enable && rss.after_enable;
        if (fallbackToAudio) {
            // The boolean argument is true for falling back to audio only and false for returning
            // from it.
            handler.onRemoteSubscribeFallbackToAudioOnly(rss.uid, true, switchInfo.reason);
        } else if (fallbackToVideo) {
            handler.onRemoteSubscribeFallbackToAudioOnly(rss.uid, false, switchInfo.reason);
        } else if (occursVideoSwitch) {
            // A rise in video index passes true, a fall passes false; for example 0 to 1 gives
            // fallbackToLow true, 1 to 0 gives false, and equal indexes send no call.
            boolean fallbackToLow = rss.after_video_index > rss.before_video_index;
            boolean recoverToHigh = rss.after_video_index < rss.before_video_index;
            if (fallbackToLow || recoverToHigh) {
                handler.onRemoteSubscribeFallbackToLowStream(rss.uid, fallbackToLow, switchInfo.reason);
            }
        }
    }

    @Override
    public void onFirstLocalScreenFrame(int width, int height, int elapsed) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        // Forwarded unchanged with the frame size and elapsed value.
        wrapper.mOnerHandler.get().onFirstLocalScreenFrame(width, height, elapsed);
    }

    @Override
    public void onFirstRemoteScreenFrame(String uid, int width, int height, int elapsed) {
        if (wrapper.mOnerHandler == null || wrapper.mOnerHandler.get() == null) {
            return;
        }
        // Forwarded unchanged; unlike the camera path no decoded event is also raised.
        wrapper.mOnerHandler.get().onFirstRemoteScreenFrame(uid, width, height, elapsed);
    }
}
