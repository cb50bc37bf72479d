/*
 * Adapts the RTC SDK's IRtcEngineEventHandler callbacks into calls on the wrapper's Oner handler,
 * reached through engineWrapper.mOnerHandler, whose get() result is checked for null before each
 * forward. Most callbacks turn numeric SDK uids into Oner string ids with getOnerStringUid. Where
 * uid 0 is handled, it maps to the wrapper's own mUserId. SDK stats objects pass through
 * AgoraAttributeConvertUtils. Several callbacks also change shared wrapper state: the join flag
 * and any pending live transcoding on a worker thread, and the per-user volume and audio stats
 * maps that decide when the audio output stream starts and stops. Publish and subscribe state
 * changes go to OnerReport instead of the handler.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.engine.OnerEngineContext;
import com.ss.video.rtc.oner.onerengineimpl.OnerEngineImpl;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.rtcvendor.Agora.utils.AgoraAttributeConvertUtils;
import com.ss.video.rtc.oner.utils.OnerThreadpool;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Every callback reads its handler, ids, channel and maps from the wrapper passed in, so an
 * instance only reports for that one wrapper.
 */
class AgoraRtcEngineWrapperClosure5 extends IRtcEngineEventHandler {

    final AgoraRtcEngineWrapper engineWrapper;

    AgoraRtcEngineWrapperClosure5(AgoraRtcEngineWrapper engineWrapper) {
        this.engineWrapper = engineWrapper;
    }

    @Override
    public void onWarning(final int warn) {
        // A warning is forwarded only when needReportOnWarning accepts its code as text; the
        // handler then gets both the raw SDK code and the converted Oner code.
        if(engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null
                && engineWrapper.needReportOnWarning(String.valueOf(warn))) {
            engineWrapper.mOnerHandler.get().onWarning(warn, AgoraAttributeConvertUtils.convertErrorCode(warn));
        }
    }

    @Override
    public void onError(final int err) {
        // Error 1009 returns before conversion and never reaches the handler; every other code is
        // forwarded raw together with its converted form, even if no handler is set to receive it.
        if (err == 1009)
            return;
        int errorCode = AgoraAttributeConvertUtils.convertErrorCode(err);

        if(engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null)
            engineWrapper.mOnerHandler.get().onError(err, errorCode);
    }


    @Override
    public void onJoinChannelSuccess(final String channel, final int uid, int elapsed) {
        // The flag update and the deferred transcoding run on a worker thread, so they may
        // complete after the handler below has already been told about the join.
        OnerThreadpool.postToWorker(() -> {
            engineWrapper.mJoinChannelSuccess = true;
            // A transcoding config stored before the join is applied now and then cleared, so it
            // is applied once; if none was stored, nothing else happens.
            if(engineWrapper.mOnerLiveTranscoding != null) {
                engineWrapper.enableLiveTranscoding(engineWrapper.mOnerLiveTranscoding);
                engineWrapper.mOnerLiveTranscoding = null;
            }
        });
        // userId is already a String, so the String.valueOf call below returns it unchanged,
        // except that a null id becomes the text "null".
        String userId = engineWrapper.getOnerStringUid(uid);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onJoinChannelSuccess(channel, String.valueOf(userId), elapsed);
            // The audio input stream for the joined channel is started right after the join
            // callback, and only when a handler is present.
            engineWrapper.mOnerHandler.get().startAudioInputStream(channel);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        // A rejoin is forwarded like a join but neither touches the worker-thread state nor starts
        // the audio input stream again.
        String userId = engineWrapper.getOnerStringUid(uid);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onRejoinChannelSuccess(channel, String.valueOf(userId), elapsed);
        }
    }

    @Override
    public void onLeaveChannel(final RtcStats stats) {
        // Leave statistics use the same converter as onRtcStats before forwarding.
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null)
            engineWrapper.mOnerHandler.get().onLeaveChannel(AgoraAttributeConvertUtils.convertRtcStats(stats));
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        // The role change is reported first, with both roles passed as raw SDK values.
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onClientRoleChanged(oldRole, newRole);
        }

        // Only for new role value 2 is the local camera re-enabled, on a worker thread, and only
        // when the engine exists and the shared engine data has video, local video and preview all
        // switched on; other role values change nothing here.
        if(newRole == 2) {
            OnerThreadpool.postToWorker(() -> {
                if(engineWrapper.mEngine != null) {
                    if(OnerEngineData.instance().enableVideo
                            && OnerEngineData.instance().enableLocalVideo
                            && OnerEngineData.instance().startPreview) {
                        engineWrapper.mEngine.enableLocalVideo(true);
                    }
                }
            });
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        // Defers to the base class only; last-mile quality never reaches the Oner handler.
        super.onLastmileQuality(quality);
    }

    @Override
    public void onNetworkQuality(final int uid, int txQuality, int rxQuality) {
        if(engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            // Both qualities are converted before the uid check, so the local and remote branches
            // report values on the same Oner scale.
            txQuality = AgoraAttributeConvertUtils.convertToOnerNetworkQuality(txQuality);
            rxQuality = AgoraAttributeConvertUtils.convertToOnerNetworkQuality(rxQuality);
            // Uid 0 is the local user, so mUserId is reported instead of a lookup; any other uid
            // is resolved through getOnerStringUid.
            if (uid == 0) {
                engineWrapper.mOnerHandler.get().onNetworkQuality(engineWrapper.mUserId, txQuality, rxQuality);
            } else {
                String userId = engineWrapper.getOnerStringUid(uid);
                engineWrapper.mOnerHandler.get().onNetworkQuality(userId, txQuality, rxQuality);
            }
        }
    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        // Audio and video local state codes are passed through raw, with no conversion.
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onLocalAudioStateChanged(state, error);
        }
    }

    @Override
    public void onLocalVideoStateChanged(int state, int error) {
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onLocalVideoStateChanged(state, error);
        }
    }

    @Override
    public void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats) {
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onLocalAudioStats(AgoraAttributeConvertUtils.convertLocalAudioStats(stats));
        }
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onLocalVideoStats(AgoraAttributeConvertUtils.convertLocalVideoStats(stats));
        }
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        // The uid is resolved before the handler check, so the lookup runs even when no handler is
        // set.
        String userId = engineWrapper.getOnerStringUid(stats.uid);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onRemoteVideoStats(AgoraAttributeConvertUtils.convertRemoteVideoStats(stats, userId));
        }
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        String userId = engineWrapper.getOnerStringUid(uid);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onRemoteAudioStateChanged(userId, state, reason, elapsed);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        String userId = engineWrapper.getOnerStringUid(uid);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onRemoteVideoStateChanged(userId, state, reason, elapsed);
        }
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        String userId = engineWrapper.getOnerStringUid(stats.uid);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            // The converter also receives mRemoteAudioStatsMap, the per-user map that
            // onUserOffline clears for a departing user.
            engineWrapper.mOnerHandler.get().onRemoteAudioStats(AgoraAttributeConvertUtils.convertRemoteAudioStats(
                    stats, engineWrapper.mRemoteAudioStatsMap, userId));
        }
    }

    @Override
    public void onAudioMixingFinished() {
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onAudioMixingFinished();
        }
    }

    @Override
    public void onRtmpStreamingStateChanged(final String url, final int state, final int errCode) {
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        // A null or empty speaker array produces no callback at all, rather than one with zero
        // volume.
        if (speakers == null || speakers.length == 0) {
            return;
        }
        com.ss.video.rtc.oner.audio.AudioVolumeInfo[] speakerArrays = new  com.ss.video.rtc.oner.audio.AudioVolumeInfo[speakers.length];
        // The total sent on is the sum of the listed volumes, not the SDK's totalVolume: entries
        // of 30 and 50 give 80 whatever totalVolume was.
        int volumeSum = 0;
        IRtcEngineEventHandler.AudioVolumeInfo info;
        for(int i = 0; i < speakers.length; i ++) {
            info = speakers[i];
            // the local user's entry carries no channel, so fill in the current one
            if(info.uid == 0) {
                info.channelId = engineWrapper.mChannelId;
            }
            // Each output slot matches its input index; uid 0 takes mUserId and the channel just
            // filled in, others are resolved through getOnerStringUid.
            speakerArrays[i] = new com.ss.video.rtc.oner.audio.AudioVolumeInfo(info.channelId, info.uid == 0 ? engineWrapper.mUserId : engineWrapper.getOnerStringUid(info.uid), info.volume);
            volumeSum += info.volume;
        }
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onAudioVolumeIndication(speakerArrays, volumeSum);
        }
    }

    @Override
    public void onNetworkTypeChanged(int type) {
        // Network type, connection state and audio route codes are forwarded raw, without
        // conversion.
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onNetworkTypeChanged(type);
        }
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null)
            engineWrapper.mOnerHandler.get().onConnectionStateChanged(state, reason);
    }

    @Override
    public void onRtcStats(final RtcStats stats) {
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null)
            engineWrapper.mOnerHandler.get().onRtcStats(AgoraAttributeConvertUtils.convertRtcStats(stats));
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onAudioRouteChanged(routing);
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onFirstLocalAudioFrame(elapsed);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(final int width, final int height, final int elapsed) {
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onFirstLocalVideoFrame(width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        // The uid is resolved before the handler check, matching the other remote callbacks.
        String userId = engineWrapper.getOnerStringUid(uid);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onFirstRemoteAudioFrame(userId, elapsed);
        }
    }

    @Override
    public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
        String userId = engineWrapper.getOnerStringUid(uid);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        final String userId = engineWrapper.getOnerStringUid(uid);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            // The SDK's own onFirstRemoteVideoFrame forwards nothing, so the handler gets both
            // callbacks here, decoded first and first frame second, with the same size and elapsed
            // time.
            engineWrapper.mOnerHandler.get().onFirstRemoteVideoDecoded(userId, width, height, elapsed);
            engineWrapper.mOnerHandler.get().onFirstRemoteVideoFrame(userId, width, height, elapsed);
        }
    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
        // Uid 0 is the local user's own video, mapped to mUserId as in onNetworkQuality.
        String userId = uid == 0 ? engineWrapper.mUserId : engineWrapper.getOnerStringUid(uid);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onVideoSizeChanged(userId, width, height, rotation);
        }
    }

    @Override
    public void onUserOffline(final int uid, final int reason) {
        String userId = engineWrapper.getOnerStringUid(uid);
        // Both per-user maps drop the user before the handler check, so they are cleaned up even
        // when no handler is set.
        engineWrapper.mAudioVolumeInfoMap.remove(userId);
        engineWrapper.mRemoteAudioStatsMap.remove(userId);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onUserOffline(userId, reason);
            // An empty volume map after removal means the last tracked remote user has left, so
            // the audio output stream is stopped; for example, with two users joined, the second
            // departure stops it. This only happens while a handler is present.
            if(engineWrapper.mAudioVolumeInfoMap.size() == 0) {
                engineWrapper.mOnerHandler.get().stopAudioOutputStream();
            }
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        String userId = engineWrapper.getOnerStringUid(uid);
        // Each joined user is tracked with a starting value of 0; a repeat join with the same id
        // replaces the entry, so the map size does not grow.
        engineWrapper.mAudioVolumeInfoMap.put(userId, 0);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onUserJoined(userId, elapsed);
            // A size of 1 after insertion means this is the first tracked user, which starts the
            // audio output stream for mChannelId; a second user sees size 2 and skips it,
            // mirroring the stop in onUserOffline.
            if(engineWrapper.mAudioVolumeInfoMap.size() == 1) {
                engineWrapper.mOnerHandler.get().startAudioOutputStream(engineWrapper.mChannelId);
            }
        }
    }

    @Override
    public void onStreamPublished(String url, final int error) {
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onStreamPublished(url, error);

        }
    }

    @Override
    public void onUserMuteAudio(int uid, final boolean muted) {
        // Mute and enable events for audio and video are forwarded with the resolved id and the
        // flag unchanged.
        String userId = engineWrapper.getOnerStringUid(uid);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onUserMuteAudio(userId, muted);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, final boolean muted) {
        String userId = engineWrapper.getOnerStringUid(uid);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onUserMuteVideo(userId, muted);
        }
    }

    @Override
    public void onUserEnableVideo(int uid, final boolean enabled) {
        String userId = engineWrapper.getOnerStringUid(uid);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onUserEnableVideo(userId, enabled);
        }
    }

    @Override
    public void onUserEnableLocalVideo(int uid, boolean enabled) {
        String userId = engineWrapper.getOnerStringUid(uid);
        if (engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            engineWrapper.mOnerHandler.get().onUserEnableLocalVideo(userId, enabled);
        }
    }

    @Override
    public void onConnectionLost() {
        // Connection lost, interrupted and banned events carry no data and are forwarded as is.
        if(engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null)
            engineWrapper.mOnerHandler.get().onConnectionLost();
    }

    @Override
    public void onConnectionInterrupted() {
        if(engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null)
            engineWrapper.mOnerHandler.get().onConnectionInterrupted();
    }

    @Override
    public void onConnectionBanned() {
        if(engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null)
            engineWrapper.mOnerHandler.get().onConnectionBanned();
    }

    // state 2: publishing / subscribing, state 3: published / subscribed
    @Override
    public void onPublishAudioStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
        // The self id falls back to an empty string when no engine is registered in
        // OnerEngineContext.
        OnerEngineImpl engine = OnerEngineContext.instance().getEngine();
        String userId = engine == null ? "" : engine.getUserId();

        // Any move into state 2 logs a begin event; success is logged only for the exact move from
        // 2 to 3, so reaching 3 from any other state logs nothing.
        if(newState == 2) {
            OnerReport.beginPublishMedia(OnerReport.EVENT.BEGIN_PUBLISH_AUDIO, channel, userId);
        } else if(oldState == 2
                && newState == 3) {
            OnerReport.publishMediaSuccess(OnerReport.EVENT.PUBLISH_AUDIO_SUCCESS, channel, userId);
        }
    }

    @Override
    public void onPublishVideoStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
        // Unlike the audio variant, video publish events for a null channel or a channel other
        // than mChannelId are ignored.
        if(channel == null || !channel.equals(engineWrapper.mChannelId)) return;

        OnerEngineImpl engine = OnerEngineContext.instance().getEngine();
        String userId = engine == null ? "" : engine.getUserId();

        if(newState == 2) {
            OnerReport.beginPublishMedia(OnerReport.EVENT.BEGIN_PUBLISH_VIDEO, channel, userId);
        } else if(oldState == 2
                && newState == 3) {
            OnerReport.publishMediaSuccess(OnerReport.EVENT.PUBLISH_VIDEO_SUCCESS, channel, userId);
        }
    }

    @Override
    public void onSubscribeAudioStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
        // Here uid names the remote publisher, and the report carries both that id and the local
        // user's own id.
        String userId = engineWrapper.getOnerStringUid(uid);
        OnerEngineImpl engine = OnerEngineContext.instance().getEngine();
        String selfUserId = engine == null ? "" : engine.getUserId();

        if(newState == 2) {
            OnerReport.beginSubscribeMedia(OnerReport.EVENT.BEGIN_SUBSCRIBE_AUDIO, userId, channel, selfUserId);
        } else if(oldState == 2
                && newState == 3) {
            OnerReport.subscribeMediaSuccess(OnerReport.EVENT.SUBSCRIBE_AUDIO_SUCCESS, userId, channel, selfUserId);
        }
    }

    @Override
    public void onSubscribeVideoStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
        String userId = engineWrapper.getOnerStringUid(uid);
        OnerEngineImpl engine = OnerEngineContext.instance().getEngine();
        String selfUserId = engine == null ? "" : engine.getUserId();

        // The same begin and success rule as the publish callbacks applies, using the video
        // subscribe events.
        if(newState == 2) {
            OnerReport.beginSubscribeMedia(OnerReport.EVENT.BEGIN_SUBSCRIBE_VIDEO, userId, channel, selfUserId);
        } else if(oldState == 2
                && newState == 3) {
            OnerReport.subscribeMediaSuccess(OnerReport.EVENT.SUBSCRIBE_VIDEO_SUCCESS, userId, channel, selfUserId);
        }
    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
        String userId = engineWrapper.getOnerStringUid(uid);
        if(engineWrapper.mOnerHandler != null && engineWrapper.mOnerHandler.get() != null) {
            // The SDK callback gives no reason, so the Oner reason Unknown is always passed along
            // with the fallback-or-recover flag.
            engineWrapper.mOnerHandler.get().onRemoteSubscribeFallbackToAudioOnly(userId, isFallbackOrRecover, OnerDefines.OnerFallbackOrRecoverReason.Unknown);
        }
    }
}
