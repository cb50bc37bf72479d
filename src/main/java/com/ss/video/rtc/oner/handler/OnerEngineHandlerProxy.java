/*
 * Relays events from the RTC engine to the application's OnerEngineHandler. Most events also write
 * an OnerReport entry, and some update the OnerReportObserver, the LiveEventObserver and the
 * engine's channel state. Most relays queue their work with OnerThreadpool.postToWorker, so the
 * checks run when the task runs, not when the event arrives. Most events are dropped unless mStage
 * is NONE. Switching provider moves mStage through RELEASE_ORIGINAL_ENGINE and JOIN_NEW_ENGINE.
 * While it does, a join success becomes a switch success and an error becomes a switch error, and
 * either of these resets the stage to NONE. mChannelUsers tracks remote users between onUserJoined
 * and onUserOffline, so makeAllUsersOffline can announce them all.
 */
package com.ss.video.rtc.oner.handler;

import android.graphics.Rect;
import android.text.TextUtils;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.engine.RtcChannelState;
import com.ss.video.rtc.oner.engine.StateEnum;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.event.UpdateRtcProviderResultEvent;
import com.ss.video.rtc.oner.onerengineimpl.OnerEngineImpl;
import com.ss.video.rtc.oner.onerengineimpl.Provider;
import com.ss.video.rtc.oner.perf.SourceWantedData;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.report.OnerReportObserver;
import com.ss.video.rtc.oner.scene.cohost.LiveEventObserver;
import com.ss.video.rtc.oner.stats.LocalAudioStats;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.stream.OnerRemoteStreamSwitch;
import com.ss.video.rtc.oner.stream.OnerStreamInfo;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.video.OnerHandDetectResult;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

/**
 * One proxy serves one engine instance and one application handler at a time. It shares mStage,
 * mChannelUsers and mUid between the callback entry points and the tasks they post.
 */
public class OnerEngineHandlerProxy {

    private static final String TAG = "OnerEngineHandlerProxy";

    /**
     * Held weakly so the proxy does not keep the application's handler alive. Once it is
     * collected, mHandler.get() returns null and each relay skips the handler call.
     */
    private WeakReference<OnerEngineHandler> mHandler;
    /**
     * Held strongly; the proxy reads room id, user id and channel state from it when building
     * reports and when checking for a channel leave.
     */
    private OnerEngineImpl mEngine;
    private String mAppId;
    /**
     * Gate for most callbacks. Any value other than NONE makes the gated relays return early, so
     * the application hears nothing from an engine that is being released or rejoined.
     */
    private UpdateRtcStage mStage = UpdateRtcStage.NONE;
    /**
     * Remote user ids currently believed to be in the channel, filled by onUserJoined and emptied
     * one at a time by onUserOffline. Being a set, a duplicate join for the same uid keeps a
     * single entry.
     */
    private Set<String> mChannelUsers = new HashSet<>();
    /**
     * Dereferenced without a null check by the join, leave, user, first-frame, mute, enable and
     * local-stats relays, so it must be set before those callbacks arrive.
     */
    private OnerReportObserver mOnerReportObserver;
    /**
     * Weak like mHandler, and checked with get() before each use, so a collected observer simply
     * stops receiving leave, join, offline and publish events.
     */
    private WeakReference<LiveEventObserver> mUserEventObserver;
    /**
     * The local user id that replaces the empty uid in a volume indication. It starts as the empty
     * string, so without setUid that entry keeps an empty uid.
     */
    private String mUid = "";

    /**
     * The handler starts wrapped in a WeakReference, so mHandler is never null after construction,
     * even if the handler passed in is null.
     */
    public  OnerEngineHandlerProxy(OnerEngineImpl engine, String appId, OnerEngineHandler handler) {
        mEngine = engine;
        mAppId = appId;
        mHandler =  new WeakReference<>(handler);
    }

    /**
     * Plain assignment with no null filter; passing null here makes the relays that call the
     * observer unconditionally fail when they run.
     */
    public void setOnerReportObserver(OnerReportObserver observer) {
        mOnerReportObserver = observer;
    }

    /**
     * A null observer is ignored rather than clearing the current one, so once set, the live
     * observer can only be replaced, not removed, through this method.
     */
    public void setLiveEventObserver(LiveEventObserver observer) {
        if (observer == null) {
            return;
        }

        // A new WeakReference is created on each non-null call, replacing any previous observer.
        mUserEventObserver = new WeakReference<LiveEventObserver>(observer);
    }

    /**
     * Only the volume indication relay reads this value.
     */
    public void setUid(String uid){
        mUid = uid;
    }

    /**
     * Runs on the caller's thread and ignores mStage, so the start of a switch always reaches a
     * live handler even while a stage is being set. A null provider yields empty room and user id
     * strings in the report.
     */
    public void onRtcProviderSwitchStart(Provider newProvider) {

        if (mHandler == null) {
            return;
        }
        OnerEngineHandler handler = mHandler.get();
        if (handler != null) {
            OnerReport.sdkOnerAPICallback(0,
                    "", "onRtcProviderSwitchStart",
                    newProvider == null ? "" : newProvider.roomId,
                    newProvider == null ? "" : newProvider.userId);
            handler.onRtcProviderSwitchStart();
        }
    }

    /**
     * Delivered only in stage NONE. The report records whether it was the screen stream, for
     * example "is_screen:true", using the default locale for formatting.
     */
    public void onStreamPublishSucceed(String streamId, boolean isScreen) {

        OnerThreadpool.postToWorker(()-> {
            // Checked inside the posted task, so a stage set after the event was posted but before
            // the task runs still suppresses it.
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, String.format("is_screen:%b", isScreen),
                        "onStreamPublishSucceed", mEngine.getRoomId(), mEngine.getUserId());
                handler.onStreamPublishSucceed(streamId, isScreen);
            }
        });
    }

    /**
     * A null handler or the same handler that is already held leaves the reference untouched. Any
     * other handler replaces the weak reference, and the previous handler stops receiving events.
     */
    public void setHandler(OnerEngineHandler handler) {
        if (handler == null || mHandler.get() == handler) {
            return;
        }

        mHandler = new WeakReference<>(handler);
    }

    /**
     * Callers move the stage forward while switching providers; nothing here checks that the
     * transitions happen in order.
     */
    public void setRtcStage(UpdateRtcStage stage) {
        mStage = stage;
    }

    /**
     * Acts only in JOIN_NEW_ENGINE. It posts UpdateRtcProviderResultEvent with the value 1 and
     * resets the stage to NONE so that normal callbacks flow again. In NONE or
     * RELEASE_ORIGINAL_ENGINE it does nothing.
     */
    public void sendUpdateRtcProviderResult() {
        if (mStage == UpdateRtcStage.JOIN_NEW_ENGINE) {
            OnerEventDispatcher.post(new UpdateRtcProviderResultEvent(1));
            setRtcStage(UpdateRtcStage.NONE);
        }
    }

    /**
     * Resets the stage before looking up the handler, so normal callbacks resume even when no
     * handler is alive to be told. Because mStage is already NONE afterwards, a later
     * sendUpdateRtcProviderResult finds no JOIN_NEW_ENGINE and posts nothing.
     */
    public void onRtcProviderSwitchSuccess(String rtcChannel, String userId) {
        // 注意回调都需要考虑UpdateRtcStage的影响，切忌全部回调
        setRtcStage(UpdateRtcStage.NONE);

        if (mHandler == null) {
            return;
        }
        OnerEngineHandler handler = mHandler.get();
        if (handler == null){
            return;
        }

        // The fixed text "{stage:join_in_room}" tags this report as the join step of the switch.
        OnerReport.sdkOnerAPICallback(0,
                "{stage:join_in_room}", "onRtcProviderSwitchSuccess", rtcChannel, userId);
        handler.onRtcProviderSwitchSuccess();
    }

    /**
     * The handler receives only msgCode. The report uses msgCode as its code and puts warn in the
     * message, e.g. warn 5 with msgCode 1001 gives code 1001 and "{message:5}".
     */
    public void onWarning(int warn, int msgCode) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(msgCode, String.format(Locale.getDefault(), "{message:%d}", warn),
                    "onWarning", null, null);
                handler.onWarning(msgCode);
            }
        });
    }

    /**错误回调需要始终上报
     *
     * @param err
     * @param msgCode
     */
    public void onError(int err, int msgCode) {

        // Errors are not dropped by the stage gate the way warnings are; the switch below decides
        // how the error is surfaced for each stage.
        OnerThreadpool.postToWorker(()->{
            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    // In NONE the error goes to handler.onError. In JOIN_NEW_ENGINE it becomes a
                    // provider switch error. In RELEASE_ORIGINAL_ENGINE neither the handler nor
                    // the report hears of it.
                    switch (mStage) {
                        case NONE:
                            OnerReport.sdkOnerAPICallback(msgCode, String.format(Locale.getDefault(), "{message:%d} ", err),
                                    "onError", null, null);
                            handler.onError(msgCode);
                            break;
                        // The engine failing while the new provider joins is reported as a switch
                        // failure with fixed code 0, and the original err and msgCode are not
                        // passed on.
                        case JOIN_NEW_ENGINE:
                            OnerReport.sdkOnerAPICallback(0,
                                    "{stage:join_in_room}", "onRtcProviderSwitchError",
                                    mEngine.getRoomId(), mEngine.getUserId());
                            handler.onRtcProviderSwitchError();
                            break;
                        // RELEASE_ORIGINAL_ENGINE falls here; errors raised while the old engine
                        // is being torn down are intentionally not surfaced.
                        default:
                            break;
                    }
                }
            }
            // Runs even when no handler is alive. An error during JOIN_NEW_ENGINE therefore still
            // posts the result event and returns the stage to NONE, while in other stages it is a
            // no-op.
            sendUpdateRtcProviderResult();
        });

    }

    /**
     * Forwarded without an OnerReport entry, unlike most relays here, and dropped outside stage
     * NONE.
     */
    public void onApiCallExecuted(int error, String api, String result) {

        OnerThreadpool.postToWorker(()->{
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onApiCallExecuted(error, api, result);
            }
        });
    }

    /**
     * After a leave has begun, the whole task is skipped, including the observer and channel-state
     * updates at the end. Otherwise those updates run in every stage and even when no handler is
     * alive.
     */
    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {

        OnerThreadpool.postToWorker(()->{
            // Guards against a join success that arrives after the application already asked to
            // leave, which would otherwise mark the channel as joined again.
            if (hasLeaveChannel()) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    // NONE gives a normal join callback. JOIN_NEW_ENGINE turns the join of the new
                    // provider into a switch success. RELEASE_ORIGINAL_ENGINE notifies nobody but
                    // still records the state below.
                    switch (mStage) {
                        case NONE:
                            OnerReport.joinRoomSuccess(0, String.format(Locale.getDefault(), "{room_id:%s, user_id:%s, elapsed:%d}",
                                    channel, uid, elapsed), channel, uid);
                            OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "{room_id:%s, user_id:%s, elapsed:%d}",
                                    channel, uid, elapsed),
                                    "onJoinChannelSuccess", mEngine.getRoomId(), mEngine.getUserId());
                            handler.onJoinChannelSuccess(channel, uid, elapsed);
                            break;
                        // The room-join report is still written so the new engine's join is
                        // counted. onRtcProviderSwitchSuccess then resets the stage and calls
                        // handler.onRtcProviderSwitchSuccess instead of onJoinChannelSuccess. The
                        // missing break is harmless because default only breaks.
                        case JOIN_NEW_ENGINE:
                            OnerReport.joinRoomSuccess(0, String.format(Locale.getDefault(), "{room_id:%s, user_id:%s, elapsed:%d}",
                                    channel, uid, elapsed), channel, uid);
                            onRtcProviderSwitchSuccess(channel, uid);
                        default:
                            break;
                    }
                }
            }

            // Both updates run outside the handler checks, so report state and channel state
            // follow the engine even when the application handler has been collected.
            mOnerReportObserver.setState(StateEnum.IN_ROOM);
            mEngine.getRtcChannelState().joinChannelSuccess();
        });
    }

    /**
     * Unlike the first join, a rejoin is not filtered by hasLeaveChannel and does not touch the
     * report observer or channel state. It only reports and forwards in stage NONE.
     */
    public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {

        OnerThreadpool.postToWorker(()->{
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        String.format(Locale.getDefault(), "{channel:%s, user_id:%s}", channel, uid),
                        "onRejoinChannelSuccess", mEngine.getRoomId(), mEngine.getUserId());
                handler.onRejoinChannelSuccess(channel, uid, elapsed);
            }
        });
    }

    /**
     * The handler call is skipped if the handler is gone, but the report state still goes to IDLE
     * and the live observer is still told. mChannelUsers is not cleared here.
     */
    public void onLeaveChannel(RtcStats stats) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    OnerReport.sdkOnerAPICallback(0, "",
                            "onLeaveChannel", mEngine.getRoomId(), mEngine.getUserId());
                    handler.onLeaveChannel(stats);
                }
            }

            // The observer must be non-null here, as in the other relays that use it.
            mOnerReportObserver.setState(StateEnum.IDLE);
            if (mUserEventObserver != null && mUserEventObserver.get() != null){
                mUserEventObserver.get().onLeaveChannel();
            }
        });
    }

    /**
     * Forwarded only in stage NONE, with both role values recorded in the report, e.g.
     * "{old_role:1, new_role:2}".
     */
    public void onClientRoleChanged(int oldRole, int newRole) {

        OnerThreadpool.postToWorker(()->{
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        String.format(Locale.getDefault(), "{old_role:%d, new_role:%d}", oldRole, newRole),
                        "onClientRoleChanged",
                        mEngine.getRoomId(), mEngine.getUserId());
                handler.onClientRoleChanged(oldRole, newRole);
            }
        });
    }

    /**
     * Dropped, with a warning log, during a switch or after a leave starts. Otherwise the user is
     * recorded in mChannelUsers, the join report and both observers even if no handler is alive.
     */
    public void onUserJoined(String uid, int elapsed) {

        OnerThreadpool.postToWorker(()-> {
            // This filter applies to all remote-user events, so late events from a channel being
            // left never reach the application or the bookkeeping below.
            if (mStage != UpdateRtcStage.NONE || hasLeaveChannel()) {
                OnerLogUtil.w(TAG, "onUseroined call back state error");
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{uid:%s, elapsed:%d}", uid, elapsed),
                            "onUserJoined", mEngine.getRoomId(), mEngine.getUserId());
                    handler.onUserJoined(uid, elapsed);
                }
            }

            // Recorded here so makeAllUsersOffline can later announce this user. Adding an id
            // already present leaves the set unchanged.
            mChannelUsers.add(uid);
            OnerReport.userJoin(0, uid, mEngine.getRoomId(), mEngine.getUserId());
            mOnerReportObserver.onUserJoined(uid);
            if (mUserEventObserver != null && mUserEventObserver.get() != null) {
                mUserEventObserver.get().onUserJoined(uid);
            }
        });
    }

    /**
     * The reverse of onUserJoined. After the optional handler call it writes the leave report,
     * removes the uid from mChannelUsers and notifies both observers. Removing a uid that was
     * never added is a no-op on the set.
     */
    public void onUserOffline(String uid, int reason) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE || hasLeaveChannel()) {
                OnerLogUtil.w(TAG, "onUserOffline call back state error");
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "{user_id:%s, reason:%d}", uid, reason),
                            "onUserOffline", mEngine.getRoomId(), mEngine.getUserId());
                    handler.onUserOffline(uid, reason);
                }
            }

            // Runs whether or not the handler is alive, so the leave report matches the earlier
            // join report.
            OnerReport.userLeave(0, uid, reason, mEngine.getRoomId(), mEngine.getUserId());
            mChannelUsers.remove(uid);
            mOnerReportObserver.onUserOffline(uid);
            if (mUserEventObserver != null && mUserEventObserver.get() != null) {
                mUserEventObserver.get().onUserOffline(uid);
            }
        });
    }

    /**
     * Forwarded in stage NONE only, with the quality value in the report message.
     */
    public void onLastmileQuality(int quality) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "{quality:%d}", quality),
                        "onLastmileQuality", mEngine.getRoomId(), mEngine.getUserId());
                handler.onLastmileQuality(quality);
            }
        });
    }

    /**
     * Forwarded in stage NONE only. The report carries null room and user ids, as do the other
     * connection events below.
     */
    public void onConnectionInterrupted() {

        OnerThreadpool.postToWorker(()->{
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, "",
                        "onConnectionInterrupted", null, null);
                handler.onConnectionInterrupted();
            }
        });
    }

    public void onConnectionLost() {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, "",
                        "onConnectionLost", null, null);
                handler.onConnectionLost();
            }
        });
    }

    public void onConnectionBanned() {

        OnerThreadpool.postToWorker(()->{
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, "",
                        "onConnectionBanned", null, null);
                handler.onConnectionBanned();
            }
        });
    }

    /**
     * The report message is built by concatenation, e.g. state 3 and reason 0 give "{state:3,
     * reason:0}".
     */
    public void onConnectionStateChanged(int state, int reason) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                // Room and user ids are passed as null here rather than read from the engine.
                OnerReport.sdkOnerAPICallback(0,
                        "{state:" + state + ", reason:" + reason + "}",
                        "onConnectionStateChanged", null, null);
                handler.onConnectionStateChanged(state, reason);
            }
        });
    }

    /**
     * Forwarded in stage NONE only, with the network type in the report.
     */
    public void onNetworkTypeChanged(int type) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler.get() == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, "{type:" + type + "}",
                        "onNetworkTypeChanged", null, null);
                handler.onNetworkTypeChanged(type);
            }
        });
    }

    /**
     * Forwarded in stage NONE only; a token expiring during a provider switch is not passed on.
     */
    public void onTokenPrivilegeWillExpire(String token) {

        OnerThreadpool.postToWorker(()->{
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                // the token itself is not written to the report
                OnerReport.sdkOnerAPICallback(0, "{token:***}",
                        "onTokenPrivilegeWillExpire", mEngine.getRoomId(), mEngine.getUserId());
                handler.onTokenPrivilegeWillExpire(token);
            }
        });
    }

    /**
     * Forwarded in stage NONE only, with an empty report message.
     */
    public void onRequestToken() {

        OnerThreadpool.postToWorker(()->{
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, "",
                        "onRequestToken", mEngine.getRoomId(), mEngine.getUserId());
                handler.onRequestToken();
            }
        });
    }

    /**
     * Forwarded in stage NONE only. The report message uses the default format locale, e.g.
     * "{enabled:true}".
     */
    public void onMicrophoneEnabled(boolean enable) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, String.format("{enabled:%b}", enable),
                        "onMicrophoneEnabled", null, null);
                handler.onMicrophoneEnabled(enable);
            }
        });
    }

    /**
     * Before forwarding, one volume entry is relabelled with the local uid; no report entry is
     * written for volume updates.
     */
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }
            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                // the entry without uid is the local user
                for (int i = 0; i < speakers.length; i++) {
                    if (TextUtils.isEmpty(speakers[i].uid)) {
                        speakers[i].uid = mUid;
                        break;
                    }
                }
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        });
    }

    /**
     * Forwarded in stage NONE only, with the speaker's uid in the report.
     */
    public void onActiveSpeaker(String uid) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, String.format("{user_id:%s}", uid),
                        "onActiveSpeaker", mEngine.getRoomId(), mEngine.getUserId());
                handler.onActiveSpeaker(uid);
            }
        });
    }

    /**
     * A local event, so it checks only the stage and not hasLeaveChannel.
     */
    public void onFirstLocalAudioFrame(int elapsed) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "{elapsed:%d}", elapsed),
                            "onFirstLocalAudioFrame", null, null);
                    handler.onFirstLocalAudioFrame(elapsed);
                }
            }
        });
    }

    /**
     * Filtered like other remote-user events. The report observer is updated outside the handler
     * checks, so it records the frame even if no handler is alive.
     */
    public void onFirstRemoteAudioFrame(String uid, int elapsed) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE || hasLeaveChannel()) {
                OnerLogUtil.w(TAG, "onFirstRemoteAudioFrame call back state error");
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    // Written before the generic callback report and only when a handler is alive,
                    // unlike the observer update below.
                    OnerReport.firstAudioFrame(0, uid, mEngine.getRoomId(), mEngine.getUserId());
                    OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "{user_id:%s, elapsed:%d}", uid, elapsed),
                            "onFirstRemoteAudioFrame", mEngine.getRoomId(), mEngine.getUserId());
                    handler.onFirstRemoteAudioFrame(uid, elapsed);
                }
            }
            mOnerReportObserver.onFirstRemoteAudioFrame(uid);
        });
    }

    /**
     * Filtered like other remote-user events. It reports and forwards, but does not touch the
     * report observer.
     */
    public void onFirstRemoteAudioDecoded(String uid, int elapsed) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE || hasLeaveChannel()) {
                OnerLogUtil.w(TAG, "onFirstRemoteAudioDecoded call back state error");
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "{user_id:%s, elapsed:%d}", uid, elapsed),
                            "onFirstRemoteAudioDecoded", mEngine.getRoomId(), mEngine.getUserId());
                    handler.onFirstRemoteAudioDecoded(uid, elapsed);
                }
            }
        });
    }

    /**
     * Forwarded in stage NONE only, with an empty report message.
     */
    public void onVideoStopped() {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, "",
                        "onVideoStopped", mEngine.getRoomId(), mEngine.getUserId());
                handler.onVideoStopped();
            }
        });
    }

    /**
     * A local frame, so only the stage is checked; width, height and elapsed go into the report.
     */
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(),"{width:%d, height:%d, elapsed:%d}",
                        width, height, elapsed), "onFirstLocalVideoFrame", null, null);
                handler.onFirstLocalVideoFrame(width, height, elapsed);
            }
        });
    }

    /**
     * Filtered like other remote-user events. The observer is told of the decode even when no
     * handler is alive.
     */
    public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE || hasLeaveChannel()) {
                OnerLogUtil.w(TAG, "onFirstRemoteVideoDecoded call back state error");
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{user_id:%s, width:%d, height:%d, elapsed:%d}",
                                    uid, width, height, elapsed),
                            "onFirstRemoteVideoDecoded", mEngine.getRoomId(), mEngine.getUserId());
                    handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                }
            }

            // The observer method's name differs slightly from the handler callback; this is the
            // decode notification, not the render one.
            mOnerReportObserver.onFirstRemoteVideoDecode(uid);
        });
    }

    /**
     * Same filtering and observer update as the decode relay. Here the first-frame report is
     * written only when a handler is alive, after the callback report.
     */
    public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE || hasLeaveChannel()) {
                OnerLogUtil.w(TAG, "onFirstRemoteVideoFrame call back state error");
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{user_id:%s, width:%d, height:%d, elapsed:%d}",
                                    uid, width, height, elapsed),
                            "onFirstRemoteVideoFrame", mEngine.getRoomId(), mEngine.getUserId());
                    OnerReport.firstVideoFrame(0, uid, mEngine.getRoomId(), mEngine.getUserId());
                    handler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
                }
            }
            mOnerReportObserver.onFirstRemoteVideoFrame(uid);
        });
    }

    /**
     * Filtered like other remote-user events. The mute state goes to the handler and the report,
     * and always to the report observer once the filter passes.
     */
    public  void onUserMuteAudio(String uid, boolean muted) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE || hasLeaveChannel()) {
                OnerLogUtil.w(TAG, "onUserMuteAudio call back state error");
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{user_id:%s, muted:%b}", uid, muted),
                            "onUserMuteAudio", mEngine.getRoomId(), mEngine.getUserId());
                    handler.onUserMuteAudio(uid, muted);
                }
            }

            mOnerReportObserver.onUserMuteAudio(uid, muted);
        });
    }

    /**
     * Same flow as onUserMuteAudio, for video.
     */
    public void onUserMuteVideo(String uid, boolean muted) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE || hasLeaveChannel()) {
                OnerLogUtil.w(TAG, "onUserMuteVideo call back state error");
                return;
            }
            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{user_id:%s, muted:%b}", uid, muted),
                            "onUserMuteVideo", mEngine.getRoomId(), mEngine.getUserId());
                    handler.onUserMuteVideo(uid, muted);
                }
            }

            mOnerReportObserver.onUserMuteVideo(uid, muted);
        });
    }

    /**
     * Same flow as the mute relays: filtered by stage and leave, then reported, forwarded, and
     * mirrored to the report observer regardless of handler presence.
     */
    public void onUserEnableVideo(String uid, boolean enabled) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE || hasLeaveChannel()) {
                OnerLogUtil.w(TAG, "onUserEnableVideo call back state error");
                return;
            }
            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{user_id:%s, enabled:%b}", uid, enabled),
                            "onUserEnableVideo", mEngine.getRoomId(), mEngine.getUserId());
                    handler.onUserEnableVideo(uid, enabled);
                }
            }

            mOnerReportObserver.onUserEnableVideo(uid, enabled);
        });
    }

    /**
     * Same flow as onUserEnableVideo, for the remote user's local video toggle.
     */
    public void onUserEnableLocalVideo(String uid, boolean enabled) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE || hasLeaveChannel()) {
                OnerLogUtil.w(TAG, "onUserEnableLocalVideo call back state error");
                return;
            }
            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{user_id:%s, enabled:%b}", uid, enabled),
                            "onUserEnableLocalVideo", mEngine.getRoomId(), mEngine.getUserId());
                    handler.onUserEnableLocalVideo(uid, enabled);
                }
            }

            mOnerReportObserver.onUserEnableLocalVideo(uid, enabled);
        });
    }

    /**
     * Same flow as onUserEnableVideo, for audio.
     */
    public void onUserEnableAudio(String uid, boolean enabled) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE || hasLeaveChannel()) {
                OnerLogUtil.w(TAG, "onUserEnableAudio call back state error");
                return;
            }
            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{user_id:%s, enabled:%b}", uid, enabled),
                            "onUserEnableAudio", mEngine.getRoomId(), mEngine.getUserId());
                    handler.onUserEnableAudio(uid, enabled);
                }
            }

            mOnerReportObserver.onUserEnableAudio(uid, enabled);
        });
    }

    /**
     * Same flow as onUserEnableVideo, for the remote user's local audio toggle.
     */
    public void onUserEnableLocalAudio(String uid, boolean enabled) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE || hasLeaveChannel()) {
                OnerLogUtil.w(TAG, "onUserEnableLocalAudio call back state error");
                return;
            }
            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{user_id:%s, enabled:%b}", uid, enabled),
                            "onUserEnableLocalAudio", mEngine.getRoomId(), mEngine.getUserId());
                    handler.onUserEnableLocalAudio(uid, enabled);
                }
            }

            mOnerReportObserver.onUserEnableLocalAudio(uid, enabled);
        });
    }

    /**
     * A local-device state change, gated on stage only. state and error are both recorded in the
     * report.
     */
    public void onLocalAudioStateChanged(int state, int error) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        String.format("{state:%d, error:%d}", state, error),
                        "onLocalAudioStateChanged", mEngine.getRoomId(), mEngine.getUserId());
                handler.onLocalAudioStateChanged(state, error);
            }
        });
    }

    /**
     * Same flow as onLocalAudioStateChanged, for video.
     */
    public  void onLocalVideoStateChanged(int state, int error) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }
            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        String.format("{state:%d, error:%d}", state, error),
                        "onLocalVideoStateChanged", mEngine.getRoomId(), mEngine.getUserId());
                handler.onLocalVideoStateChanged(state, error);
            }
        });
    }

    /**
     * Remote state changes are filtered by stage and leave but, unlike most events, are forwarded
     * without a report entry.
     */
    public void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE || hasLeaveChannel()) {
                OnerLogUtil.w(TAG, "onRemoteAudioStateChanged call back state error");
                return;
            }
            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            }
        });
    }

    /**
     * Same flow as onRemoteAudioStateChanged, for video.
     */
    public void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE || hasLeaveChannel()) {
                OnerLogUtil.w(TAG, "onRemoteVideoStateChanged call back state error");
                return;
            }
            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            }
        });
    }

    /**
     * Stats relays from here on forward without writing a report, and only in stage NONE.
     */
    public void onRemoteAudioStats(RemoteAudioStats stats) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onRemoteAudioStats(stats);
            }
        });
    }

    /**
     * The report records the uid, whether it is a fallback or a recovery, and the reason's string
     * form. It is dropped outside stage NONE.
     */
    public void onRemoteSubscribeFallbackToAudioOnly(String uid, boolean isFallbackOrRecover, OnerDefines.OnerFallbackOrRecoverReason reason) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        String.format("{user_id:%s, isFallbackOrRecover:%b, reason:%s}",
                                uid, isFallbackOrRecover, reason),
                        "onRemoteSubscribeFallbackToAudioOnly",
                        mEngine.getRoomId(), mEngine.getUserId());
                handler.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover, reason);
            }
        });
    }

    /**
     * Same flow as the audio-only fallback relay, for the low stream.
     */
    public void onRemoteSubscribeFallbackToLowStream(String uid, boolean isFallbackOrRecover, OnerDefines.OnerFallbackOrRecoverReason reason) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        String.format("{user_id:%s, isFallbackOrRecover:%b, reason:%s}",
                                uid, isFallbackOrRecover, reason),
                        "onRemoteSubscribeFallbackToLowStream",
                        mEngine.getRoomId(), mEngine.getUserId());
                handler.onRemoteSubscribeFallbackToLowStream(uid, isFallbackOrRecover, reason);
            }
        });
    }

    /**
     * Forwarded in stage NONE only, with the switch details read from the OnerRemoteStreamSwitch
     * fields.
     */
    public void onRemoteStreamSwitch(OnerRemoteStreamSwitch streamSwitch) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }
            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                // Unlike most reports here, this message has no surrounding braces. It lists the
                // before and after video index and enable flags and the reason.
                OnerReport.sdkOnerAPICallback(0,
                        String.format(Locale.getDefault(),
                                "user_id:%s, before_video_index:%d, after_video_index:%d, before_enable:%b, after_enable:%b, reason:%s",
                                streamSwitch.userId, streamSwitch.beforeVideoIndex, streamSwitch.afterVideoIndex, streamSwitch.beforeVideoEnable,
                                streamSwitch.afterVideoEnable, streamSwitch.reason), "onRemoteStreamSwitch",
                        mEngine.getRoomId(), mEngine.getUserId());
                handler.onRemoteStreamSwitch(streamSwitch);
            }
        });
    }

    /**
     * Forwarded in stage NONE only, with the routing value in the report.
     */
    public void onAudioRouteChanged(int routing) {

        OnerThreadpool.postToWorker(()->{
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        String.format(Locale.getDefault(), "{routing:%d}", routing),
                        "onAudioRouteChanged", null, null);
                handler.onAudioRouteChanged(routing);
            }
        });
    }

    /**
     * Forwarded in stage NONE only, with an empty report message.
     */
    public void onCameraReady() {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }
            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, "",
                        "onCameraReady", mEngine.getRoomId(), mEngine.getUserId());
                handler.onCameraReady();
            }
        });
    }

    /**
     * The report omits the rectangle; only the handler receives it.
     */
    public void onCameraFocusAreaChanged(Rect rect) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, "", "onCameraFocusAreaChanged",
                        mEngine.getRoomId(), mEngine.getUserId());
                handler.onCameraFocusAreaChanged(rect);
            }
        });
    }

    /**
     * Per-user audio quality is forwarded without a report and only in stage NONE.
     */
    public void onAudioQuality(String uid, int quality, short delay, short lost) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onAudioQuality(uid, quality, delay, lost);
            }
        });
    }

    /**
     * Forwarded without a report and only in stage NONE.
     */
    public void onRtcStats(RtcStats stats) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                 handler.onRtcStats(stats);
            }
        });
    }

    /**
     * Forwarded without a report and only in stage NONE.
     */
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {

        OnerThreadpool.postToWorker(() ->{
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onNetworkQuality(uid, txQuality, rxQuality);
            }
        });
    }

    /**
     * The handler call is optional, but the sent video bitrate is pushed to the report observer
     * whenever the stage is NONE.
     */
    public void onLocalVideoStats(LocalVideoStats stats) {

        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    handler.onLocalVideoStats(stats);
                }
            }

            // Only sentKBitrate is taken from the stats; the observer must be set.
            mOnerReportObserver.setVideoBitrate(stats.sentKBitrate);
        });
    }

    /**
     * Same shape as onLocalVideoStats, feeding the sent audio bitrate to the observer.
     */
    public void onLocalAudioStats(LocalAudioStats stats) {

        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    handler.onLocalAudioStats(stats);
                }
            }

            mOnerReportObserver.setAudioBitrate(stats.sentKBitrate);
        });
    }

    /**
     * Forwarded without a report and only in stage NONE.
     */
    public void onRemoteVideoStats(RemoteVideoStats stats) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onRemoteVideoStats(stats);
            }
        });
    }

    /**
     * Transport stats for remote audio and video are forwarded without a report and only in stage
     * NONE.
     */
    public void onRemoteAudioTransportStats(String uid, int delay, int lost, int rxKBitrate) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }
            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onRemoteAudioTransportStats(uid, delay, lost, rxKBitrate);
            }
        });
    }

    public void onRemoteVideoTransportStats(String uid, int delay, int lost, int rxKBitrate) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onRemoteVideoTransportStats(uid, delay, lost, rxKBitrate);
            }
        });
    }

    /**
     * Forwarded in stage NONE only, with an empty report message.
     */
    public void onAudioMixingFinished() {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        "", "onAudioMixingFinished",
                        mEngine.getRoomId(), mEngine.getUserId());
                handler.onAudioMixingFinished();
            }
        });
    }

    /**
     * The sound id appears in the report as "soundId:<id>", formatted with the default locale.
     */
    public void onAudioEffectFinished(int soundId) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        String.format("soundId:%d", soundId), "onAudioEffectFinished",
                        mEngine.getRoomId(), mEngine.getUserId());
                handler.onAudioEffectFinished(soundId);
            }
        });
    }

    /**
     * The live observer is notified before the handler check, so it receives publish results in
     * stage NONE even when the application handler is gone.
     */
    public void onStreamPublished(String url, int error) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            // get() is read twice; the second read is used for the call.
            if (mUserEventObserver != null && mUserEventObserver.get() != null){
                mUserEventObserver.get().onStreamPublished(url, error);
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        String.format(Locale.getDefault(), "url:%s, error:%d", url, error),
                        "onStreamPublished",
                        mEngine.getRoomId(), mEngine.getUserId());
                handler.onStreamPublished(url, error);
            }
        });
    }

    /**
     * Forwarded in stage NONE only, with the URL in the report.
     */
    public void onStreamUnpublished(String url) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        String.format("url:%s", url),
                        "onStreamUnpublished", mEngine.getRoomId(), mEngine.getUserId());
                handler.onStreamUnpublished(url);
            }
        });
    }

    /**
     * A timeout is only reported, never forwarded to the handler, and the report is written only
     * while a handler is still alive and the stage is NONE.
     */
    public void onStreamPublishTimeout(String url, int error) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }
            if (mHandler != null){
                OnerEngineHandler handler = mHandler.get();
                if (handler != null) {
                    OnerReport.onerLivetranscodingTimeout(url,error);
                }
            }
        });
    }

    /**
     * Forwarded in stage NONE only, with an empty report message.
     */
    public void onTranscodingUpdated() {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        "", "onTranscodingUpdated",
                        mEngine.getRoomId(), mEngine.getUserId());
                handler.onTranscodingUpdated();
            }
        });
    }

    /**
     * Forwarded in stage NONE only. URL, uid and status go into the report.
     */
    public  void onStreamInjectedStatus(String url, String uid, int status) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        String.format(Locale.getDefault(), "url:%s, user_id:%s, status:%d", url, uid, status),
                        "onStreamInjectedStatus", mEngine.getRoomId(), mEngine.getUserId());
                handler.onStreamInjectedStatus(url, uid, status);
            }
        });
    }

    /**
     * The report records only the event name; the message bytes go to the handler alone.
     */
    public void onStreamMessage(String uid, byte[] data) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, "",
                        "onStreamMessage", mEngine.getRoomId(), mEngine.getUserId());
                handler.onStreamMessage(uid, data);
            }
        });
    }

    /**
     * Forwarded in stage NONE only, with an empty report message.
     */
    public void onMediaEngineLoadSuccess() {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }
            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        "", "onMediaEngineLoadSuccess",
                        mEngine.getRoomId(), mEngine.getUserId());
                handler.onMediaEngineLoadSuccess();
            }
        });
    }

    /**
     * Forwarded in stage NONE only, with an empty report message.
     */
    public  void onMediaEngineStartCallSuccess() {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }
            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        "", "onMediaEngineStartCallSuccess",
                        mEngine.getRoomId(), mEngine.getUserId());
                handler.onMediaEngineStartCallSuccess();
            }
        });
    }

    /**
     * Forwarded in stage NONE only. The report records uid, width, height and rotation, e.g.
     * "{user_id:u1, width:640, height:360, rotation:90}".
     */
    public  void onVideoSizeChanged(String uid, int width, int height, int rotation) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        String.format(Locale.getDefault(), "{user_id:%s, width:%d, height:%d, rotation:%d}", uid, width, height, rotation),
                        "onVideoSizeChanged", mEngine.getRoomId(), mEngine.getUserId());
                handler.onVideoSizeChanged(uid, width, height, rotation);
            }
        });
    }

    /**
     * Posted to the report queue rather than the worker, and not gated by mStage, so log reports
     * pass through even during a provider switch.
     */
    public void onLogReport(String tag, JSONObject jsonObject) {

        OnerThreadpool.postToReport(()-> {

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onLogReport(tag, jsonObject);
            }
        });
    }

    /**
     * Like onLogReport, this uses the report queue with no stage gate and passes the level,
     * message and throwable through unchanged.
     */
    public void onLoggerMessage(OnerDefines.OnerRtcLogLevel logLevel, String message, Throwable e) {

        OnerThreadpool.postToReport(()-> {

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onLoggerMessage(logLevel, message, e);
            }
        });
    }

    /**
     * Forwarded in stage NONE only, with an empty report message.
     */
    public void onConfigureEngineSuccess() {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        "", "onConfigureEngineSuccess",
                        mEngine.getRoomId(), mEngine.getUserId());
                handler.onConfigureEngineSuccess();
            }
        });
    }

    /**
     * User messages are forwarded without a report, and only in stage NONE.
     */
    public void onUserMessageReceived(String uid, String message) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onUserMessageReceived(uid, message);
            }
        });
    }

    /**
     * The buffer is handed to the handler as received, without a report.
     */
    public  void onUserBinaryMessageReceived(String uid, ByteBuffer message) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onUserBinaryMessageReceived(uid, message);
            }
        });
    }

    /**
     * Runs on the caller's thread instead of the worker. The report is named "onCustomMessage" and
     * includes the full message text.
     */
    public void onRoomMessageReceived(String uid, String message) {
        if (mStage != UpdateRtcStage.NONE) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        OnerEngineHandler handler = mHandler.get();
        if (handler != null) {
            OnerReport.sdkOnerAPICallback(0,
                    "message: " + message, "onCustomMessage",
                    mEngine.getRoomId(), mEngine.getUserId());
            handler.onRoomMessageReceived(uid, message);
        }
    }

    /**
     * Also synchronous. Concatenating the ByteBuffer records its toString description (type,
     * position, limit, capacity), not its bytes, and does not move its position.
     */
    public void onRoomBinaryMessageReceived(String uid, ByteBuffer message) {
        if (mStage != UpdateRtcStage.NONE) {
            return;
        }
        if (mHandler == null) {
            return;
        }

        OnerEngineHandler handler = mHandler.get();
        if (handler != null) {
            OnerReport.sdkOnerAPICallback(0,
                    "message: " + message, "onCustomMessage",
                    mEngine.getRoomId(), mEngine.getUserId());
            handler.onRoomBinaryMessageReceived(uid, message);
        }
    }

    /**
     * The send result for a user message is forwarded without a report and only in stage NONE.
     */
    public void onUserMessageSendResult(long msgId, int error) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }
            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onUserMessageSendResult(msgId, error);
            }
        });
    }

    /**
     * The send result for a room message is forwarded without a report and only in stage NONE.
     */
    public void onRoomMessageSendResult(long msgId, int error) {

        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onRoomMessageSendResult(msgId, error);
            }
        });
    }

    /**
     * The alarm level and the data object's string form are written into the report under the keys
     * "level" and "date".
     */
    public void onPerformanceAlarms(int alarms, SourceWantedData data) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }
            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, "{level: " + alarms + ", date: " + data
                        + "}", "onPerformanceAlarms", mEngine.getRoomId(), mEngine.getUserId());
                handler.onPerformanceAlarms(alarms, data);
            }
        });
    }

    /**
     * Arrays.toString renders every stream's toString in brackets, and yields "null" when
     * listStream is null.
     */
    public void onLoginCompletion(int errorCode, OnerStreamInfo[] listStream) {
        OnerThreadpool.postToWorker(()-> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        "{errorCode: " + errorCode + ", listStream: " + Arrays.toString(listStream) + "}", "onLoginCompletion",
                        mEngine.getRoomId(), mEngine.getUserId());
                handler.onLoginCompletion(errorCode, listStream);
            }
        });
    }

    /**
     * Not gated by mStage, so AI results reach the handler even during a provider switch. The
     * handler method name differs from this one.
     */
    public void onAIResult(OnerDefines.ResultType type, String status) {
        OnerThreadpool.postToWorker(() -> {
            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onAIRequestResult(type, status);
            }
        });
    }

    /**
     * No stage gate and no report; the mirror flag is simply forwarded from the worker.
     */
    public void onMirrorStateChanged(boolean check) {
        OnerThreadpool.postToWorker(() -> {

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onMirrorStateChanged(check);
            }
        });
    }

    /**
     * No stage gate, so device state reaches the handler during a switch too. The report labels
     * the type argument as "state".
     */
    public void onAudioDeviceRecordStateChanged(int type, boolean result) {
        OnerThreadpool.postToWorker(() -> {
            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        "{state: " + type + ", success: " + result + "}", "onAudioDeviceRecordStateChanged", null, null);
                handler.onAudioDeviceRecordStateChanged(type, result);
            }
        });
    }

    /**
     * Same flow as onAudioDeviceRecordStateChanged, for playout.
     */
    public void onAudioDevicePlayoutStateChanged(int type, boolean result) {
        OnerThreadpool.postToWorker(() -> {
            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        "{state: " + type + ", success: " + result + "}", "onAudioDevicePlayoutStateChanged", null, null);
                handler.onAudioDevicePlayoutStateChanged(type, result);
            }
        });
    }

    /**
     * Synchronous on the caller's thread, with no stage gate and no report. It forwards to
     * onVideoEffectStateChanged.
     */
    public void onVideoEffectState(int state, int errorCode) {
        if (mHandler == null) {
            return;
        }

        OnerEngineHandler handler = mHandler.get();
        if (handler != null) {
            handler.onVideoEffectStateChanged(state, errorCode);
        }
    }

    /**
     * No stage gate; quality, round-trip time and loss rate are written to the report and
     * forwarded.
     */
    public void onNetworkTestResult(int quality, int rtt, float lostRate) {
        OnerThreadpool.postToWorker(() -> {
            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        "{quality: " + quality + ", rtt: " + rtt + ", lostRate: " + lostRate + "}",
                        "onNetworkTestResult", mEngine.getRoomId(), mEngine.getUserId());
                handler.onNetworkTestResult(quality, rtt, lostRate);
            }
        });
    }

    /**
     * Calls handler.onUserOffline directly on the caller's thread for each remembered uid, with
     * reason 0. It checks no stage, writes no per-user report and leaves mChannelUsers unchanged,
     * so a second call announces the same users again.
     */
    public void makeAllUsersOffline() {
        if (mHandler == null) {
            return;
        }

        OnerEngineHandler handler = mHandler.get();
        if (handler != null) {
            OnerReport.sdkOnerAPICallback(0,
                    "", "makeAllUsersOffline",
                    mEngine.getRoomId(), mEngine.getUserId());

            // Iterates the set built by onUserJoined and onUserOffline. With users u1 and u2 still
            // present, the handler receives two offline calls.
            for (String uid: mChannelUsers) {
                handler.onUserOffline(uid, 0);
            }
        }
    }

    /**
     * Screen-share frames skip the stage gate; the local one reports null room and user ids.
     */
    public void onFirstLocalScreenFrame(int width, int height, int elapsed){
        OnerThreadpool.postToWorker(()-> {
            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(),"{width:%d, height:%d, elapsed:%d}",
                        width, height, elapsed), "onFirstLocalScreenFrame", null, null);
                handler.onFirstLocalScreenFrame(width, height, elapsed);
            }
        });
    }

    /**
     * Remote screen frames are not filtered by stage or by hasLeaveChannel, unlike remote camera
     * frames.
     */
    public void onFirstRemoteScreenFrame(String uid, int width, int height, int elapsed){
        OnerThreadpool.postToWorker(()->{
            if (mHandler == null) {
                return;
            }

            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                OnerReport.sdkOnerAPICallback(0,
                        String.format(Locale.getDefault(), "{user_id:%s, width:%d, height:%d, elapsed:%d}",
                                uid, width, height, elapsed),
                        "onFirstRemoteScreenFrame", mEngine.getRoomId(), mEngine.getUserId());
                handler.onFirstRemoteScreenFrame(uid, width, height, elapsed);
            }
        });
    }

    /**
     * Forwarded from the worker with no stage gate and no report.
     */
    public void onScreenStreamRemove(String uid, OnerDefines.OnerRtcStreamRemoveReason reason){
        OnerThreadpool.postToWorker(()->{
            if (mHandler == null) {
                return;
            }
            OnerEngineHandler handler = mHandler.get();
            if (handler != null) {
                handler.onScreenStreamRemove(uid, reason);
            }
        });
    }

    /**
     * Synchronous, with no stage gate and no report. The result goes to
     * onVideoEffectHandDetectResult.
     */
    public void onHandDetectResult(OnerHandDetectResult result) {
        if (mHandler == null) {
            return;
        }

        OnerEngineHandler handler = mHandler.get();
        if (handler != null) {
            handler.onVideoEffectHandDetectResult(result);
        }
    }

    /**
     * True once a leave was requested or completed, as read from the engine's RtcChannelState. The
     * remote-user relays and the join relay use it to drop events that arrive after leaving.
     */
    private boolean hasLeaveChannel() {
        return mEngine.getRtcChannelState().getChannelState() == RtcChannelState.ChannelState.LEAVE_CHANNEL
            || mEngine.getRtcChannelState().getChannelState() == RtcChannelState.ChannelState.LEAVE_CHANNEL_SUCCESS;
    }

    /**更新RTC引擎的阶段*/
    public enum UpdateRtcStage {
        /**正常 没有切换rtc引擎*/
        NONE,
        /**离开房间 开始销毁原来的rtc引擎*/
        RELEASE_ORIGINAL_ENGINE,
        /**初始化新的RTC引擎 并且加入房间*/
        JOIN_NEW_ENGINE
    }
}
