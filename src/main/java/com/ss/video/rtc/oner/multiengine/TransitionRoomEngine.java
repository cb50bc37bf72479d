/*
 * Runs several rooms on one shared provider engine. getRtcRoom hands back a room at once, then on
 * the worker registers it in RtcRoomManager and asks the service for a provider: always by HTTP,
 * and, when enabled, also by a getRTCService signaling request whose ack is sorted by status code.
 * A success checks the group id and then the provider. It either creates the engine once and binds
 * a provider room, or starts a provider switch that destroys and then rebinds every room. mState,
 * mProvider, mGroupId and updateProvider are shared across all rooms, and the base class's
 * single-channel entry points are switched off.
 */
package com.ss.video.rtc.oner.multiengine;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ss.video.rtc.oner.RtcRoom;
import com.ss.video.rtc.oner.configure.ConfigParameters;
import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.engine.RtcEngineFactory;
import com.ss.video.rtc.oner.engine.StateEnum;
import com.ss.video.rtc.oner.event.OnUpdateProviderEvent;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.event.SdkErrorEvent;
import com.ss.video.rtc.oner.event.SignalingRequest;
import com.ss.video.rtc.oner.event.WebSocketEvent;
import com.ss.video.rtc.oner.handler.OnerEngineHandler;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEngineHandlerProxy;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandlerProxy;
import com.ss.video.rtc.oner.onerengineimpl.GetRtcServiceResponse;
import com.ss.video.rtc.oner.onerengineimpl.OnerEngineImpl;
import com.ss.video.rtc.oner.onerengineimpl.Provider;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.scene.cohost.LiveEventObserver;
import com.ss.video.rtc.oner.signaling.HttpRequestController;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.utils.TokenUtils;
import com.ss.video.rtc.oner.video.IOnerVideoSink;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransitionRoomEngine extends OnerEngineImpl {
    private static final String TAG = "TransitionRoomEngine";
    /**
     * Group room id taken from the first successful response. A later response with a different
     * id, null included, replaces it and drops rooms already bound to a provider room.
     */
    private String mGroupId;
    protected RtcRoomManager mRtcRoomManager = null;
    protected OnerRtcRoomEngineHandlerProxy mOnerRtcRoomEngineHandlerProxy;
    protected OnerRtcRoomEventHandlerProxy mHandlerProxy;
    /**
     * Set when a response names a provider other than the current one. While it is set, signaling
     * acks are dropped, and updateRtcProviderJoinChannel clears it after rebinding the rooms.
     */
    private boolean updateProvider = false;

    public TransitionRoomEngine(Context context, String appId, OnerEngineHandler handler) {
        super(context, appId, handler);
    }

    /**
     * The single-channel overloads below are disabled: each returns -1 or does nothing, so callers
     * must go through getRtcRoom and the room objects it returns.
     */
    @Deprecated
    @Override
    public int configureEngine(String businessId, String token, String channelId, int serviceLevel) {
        return -1;
    }

    @Deprecated
    @Override
    public int configureEngine(String businessId, String token, String channelId) {
        return -1;
    }

    @Deprecated
    @Override
    public int configureEngine(String businessId, String token, String channelId, String deviceId) {
        return -1;
    }

    @Deprecated
    @Override
    public int configureEngineWithProviderSDKParameters(ConfigParameters providerSDKParameters, OnerEngineHandler onerEngineHandler, LiveEventObserver liveEventObserver) {
        return -1;
    }

    @Deprecated
    @Override
    public int joinChannel(String channelId) {
        return -1;
    }

    @Deprecated
    @Override
    public int muteRemoteAudioStream(String uid, boolean isMuted) {
        return -1;
    }

    @Deprecated
    @Override
    public int muteRemoteVideoStream(String uid, boolean isMuted) {
        return -1;
    }

    @Deprecated
    @Override
    public void leaveChannel() {

    }

    @Deprecated
    @Override
    public int setupRemoteVideo(OnerVideoCanvas canvas) {
        return -1;
    }

    @Deprecated
    @Override
    public int setupRemoteVideoRender(IOnerVideoSink sink, String uid) {
        return -1;
    }

    @Override
    protected RtcRoom getRtcRoom(String token, String channelId, String groupRoomId, String userId, String baseSubSdk) {
        OnerLogUtil.i(TAG, "createRtcRoom for provider groupId:" + groupRoomId);
        // An empty channelId or userId is only reported as a failed call; the room is still
        // created and requested below.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(userId)) {
            OnerReport.sdkOnerAPICall(-1, "{message:parameter is null}", "createRtcRoom", channelId, userId);
        } else {
            OnerReport.addRoomInfo(channelId, userId, "");
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{token:%s, channel:%s, groupId:%s, uid:%s}",
                    TextUtils.isEmpty(token) ? "" : token, channelId, TextUtils.isEmpty(groupRoomId) ? "" : groupRoomId, userId),
                    "createRtcRoom", channelId, userId);
        }

        OnerRtcRoom onerRtcRoom = new OnerRtcRoom(channelId, groupRoomId, userId, baseSubSdk);
        // The room is returned before this runs. A get on the manager right after getRtcRoom
        // returns can therefore still give null, and the base token is unset until the worker gets
        // here.
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "createRtcRoom : " + channelId + " , " + userId);
            onerRtcRoom.setBaseToken(TokenUtils.buildMultiRoomToken(token, mAppId, channelId, groupRoomId, userId));
            mRtcRoomManager.add(channelId, onerRtcRoom);
            // CONFIGURE is set before the request goes out, so a reconnect arriving in this window
            // is not ignored as IDLE.
            mState = StateEnum.CONFIGURE;
            createAllRtcRequest(onerRtcRoom, false);
            mOnerEngineHandlerProxy.setUid(userId);
        });
        return onerRtcRoom;
    }

    /**
     * The HTTP request is always sent, and signaling only when openSignalingRequest is set. A JSON
     * ack cancels the room's HTTP request, while an HTTP answer comes back through
     * httpProviderResponseHandler.
     */
    private void createAllRtcRequest(OnerRtcRoom onerRtcRoom, boolean isReconnect) {
        if (onerRtcRoom != null) {
            HttpRequestController.httpRequestRtcService(onerRtcRoom.getBaseToken(),
                    onerRtcRoom.getSubSdk(),
                    mServiceLevel,
                    onerRtcRoom.getRoomId(),
                    onerRtcRoom.getUid()
            );
            if (openSignalingRequest) {
                startRtcRequest(onerRtcRoom, isReconnect);
            }
        }
    }

    private void startRtcRequest(OnerRtcRoom onerRtcRoom, boolean isReconnected) {
        JSONObject message = getSignalingMessage(onerRtcRoom, isReconnected);
        // A null message means JSON building failed, and then nothing is sent for this room.
        if (message == null) {
            return;
        }
        getRtcService(onerRtcRoom, message, 0);
    }

    /**
     * currentRetryNumber counts 5xx retries for this room; the same message object is resent on
     * each retry.
     */
    private void getRtcService(OnerRtcRoom onerRtcRoom, JSONObject message, int currentRetryNumber) {
        if (onerRtcRoom == null) {
            return;
        }
        SignalingRequest.Builder builder = SignalingRequest.builder();
        builder.setSignaling("getRTCService");
        builder.setRoomId(onerRtcRoom.getRoomId());
        builder.setMessage(message);
        builder.setAck(args -> {
            // Any JSON ack cancels the pending HTTP request for the room, even when its code leads
            // to an error path. An ack with any other payload is only logged.
            if (args != null && args[0] instanceof JSONObject) {
                HttpRequestController.cancelRtcHttpRequest(onerRtcRoom.getRoomId());
                OnerThreadpool.postToWorker(() -> {
                    // During a provider switch, responses are dropped, because
                    // updateRtcProviderJoinChannel rebinds or re-requests each room itself.
                    if (updateProvider) {
                        return;
                    }
                    GetRtcServiceResponse response = GetRtcServiceResponse.fromSignaling((JSONObject) args[0]);
                    OnerLogUtil.i(TAG, "GetRtcServiceResponse : " + response.toString());
                    // Codes outside 200, 4xx, 5xx and 7xx, for example 302 or 600, are only logged
                    // above and otherwise ignored.
                    if (response.code == 200) {
                        getRtcServiceSuccess(onerRtcRoom, response);
                    } else if (response.code >= 400 && response.code < 500) {
                        getRtcClientError(onerRtcRoom, response);
                    } else if (response.code >= 500 && response.code < 600) {
                        getRtcServiceError(onerRtcRoom, message, currentRetryNumber);
                    } else if (response.code >= 700 && response.code < 800) {
                        getRtcTokenError(onerRtcRoom, response);
                    }
                });
            } else {
                OnerLogUtil.w(TAG, "bad get rtc service response");
            }
        });
        OnerEventDispatcher.post(builder.build());
    }

    private void processGetRtcServiceResponse(OnerRtcRoom onerRtcRoom, GetRtcServiceResponse response) {
        OnerLogUtil.i(TAG, "processGetRtcServiceResponse");
        // The response's provider becomes the engine-wide provider for all rooms, not just this
        // one.
        mProvider = Provider.from(response);
        reportGetRtcService(mProvider.roomId);
        OnerReport.setOnerProvider(mProvider.name);
        OnerReport.setRtcAppId(response.appID);
        OnerReport.setEnableRtcApiReport(response.enableRtcApiReport);

        // The engine is shared by all rooms, so only the first response to reach here creates it
        // and applies the pre-join settings.
        if (mRtcEngine == null) {
            OnerLogUtil.i(TAG, "createEngine");
            createEngine();
            OnerLogUtil.i(TAG, "setEngineBeforeJoinChannel");
            RtcEngineFactory.setEngineBeforeJoinChannel(mRtcEngine, mOnerEngineData);
        }
        createProviderRoom(onerRtcRoom, response, false);
    }

    /**
     * The room passed in is used only for its id. The registered instance is fetched again, so a
     * room already removed or collected is skipped. The updateProvider parameter shadows the field
     * of the same name.
     */
    private void createProviderRoom(OnerRtcRoom onerRtcRoom, GetRtcServiceResponse response, boolean updateProvider) {
        if (onerRtcRoom == null || mRtcRoomManager == null) {
            OnerLogUtil.i(TAG, "3 room is null !!!!!");
            return;
        }
        OnerRtcRoom rtcRoom = mRtcRoomManager.get(onerRtcRoom.getRoomId());
        if (rtcRoom == null) {
            OnerLogUtil.i(TAG, "3 room is null !!!!!");
            return;
        }
        // Engine-level mute and volume-indication settings are copied into the room before it is
        // bound.
        setRoomDate(rtcRoom);
        rtcRoom.setToken(response.token);
        // Room id, uid and sub SDK are overwritten with the server's values, so later lookups by
        // getRoomId use the server's room id.
        rtcRoom.setRoomId(response.roomID);
        rtcRoom.setUid(response.userID);
        rtcRoom.setSubSdk(response.provider);
        rtcRoom.setRtcRoomHandler(mHandlerProxy);
        // A room that is already ready keeps its provider room and only receives the new token,
        // handler and state update.
        if (!rtcRoom.getIsReady() && mRtcEngine != null) {
            // create the provider room if it is not ready yet
            OnerLogUtil.i(TAG, "set real room ");
            rtcRoom.setRtcRoom(mRtcEngine.createRoom(response.roomID));
        }
        if (mRtcEngine != null) {
            mRtcEngine.setInRoom(true);
        }
        // This passes the parameter, not the field: false on a first join, and the caller's
        // useUpdateToken during a provider switch.
        rtcRoom.updateState(updateProvider);
        mState = StateEnum.IN_ROOM;
    }

    private void setRoomDate(OnerRtcRoom rtcRoom) {
        rtcRoom.mRoomData.muteAllRemoteAudio = mOnerEngineData.muteAllRemoteAudio;
        rtcRoom.mRoomData.muteAllRemoteVideo = mOnerEngineData.muteAllRemoteVideo;
        rtcRoom.mRoomData.defaultMuteAllRemoteAudio = mOnerEngineData.defaultMuteAllRemoteAudio;
        rtcRoom.mRoomData.defaultMuteAllRemoteVideo = mOnerEngineData.defaultMuteAllRemoteVideo;
        rtcRoom.mRoomData.volumeIndication = mOnerEngineData.volumeIndication;
    }

    /**
     * Calls sendRoomSignaling on every live room and returns the last one visited, or null if none
     * is alive; map iteration order decides which room that is.
     */
    private OnerRtcRoom getRequestRoom() {
        OnerRtcRoom onerRtcRoom = null;
        for (WeakReference<OnerRtcRoom> roomRef : mRtcRoomManager.values()) {
            if (roomRef != null && roomRef.get() != null) {
                OnerRtcRoom room = roomRef.get();
                if (room != null) {
                    room.sendRoomSignaling();
                    onerRtcRoom = room;
                }
            }
        }
        return onerRtcRoom;
    }

    @Subscribe
    @Override
    public void onWebSocketReconnected(WebSocketEvent e) {
        // Only WebSocket events of type reconnect are handled.
        if (e == null || !"reconnect".equals(e.type)) {
            return;
        }
        OnerThreadpool.postToWorker(() -> {
            // IDLE is set by lastRoomDestroy, so a reconnect with no rooms left sends nothing.
            if (mState == StateEnum.IDLE) {
                OnerLogUtil.i(TAG, "reconnect when current is idle");
                return;
            }
            OnerRtcRoom onerRtcRoom = getRequestRoom();
            if (onerRtcRoom == null) {
                return;
            }
            // A reconnect message carries the base tokens of all live rooms in multiTokens, so it
            // is sent once, for a single room.
            startRtcRequest(onerRtcRoom, true);
        });
    }

    @Override
    protected void httpProviderResponseHandler(OnUpdateProviderEvent e) {
        // An HTTP result is matched to a room by the response's roomID, then follows the same path
        // as a 200 signaling ack.
        if (e.response == null || e.response.roomID == null) {
            return;
        }
        OnerRtcRoom room = mRtcRoomManager.get(e.response.roomID);
        if (room == null) {
            return;
        }
        getRtcServiceSuccess(room, e.response);
    }

    @Override
    protected void updateRtcProviderDestroyEngine() {
        for (WeakReference<OnerRtcRoom> roomWeakReference : mRtcRoomManager.getAll().values()) {
            if (roomWeakReference != null && roomWeakReference.get() != null) {
                OnerRtcRoom room = roomWeakReference.get();
                room.setUpdateRtcProvider(true);
                room.destroyProviderRoom();
            }
        }
    }

    @Override
    protected void updateRtcProviderJoinChannel(boolean useUpdateToken) {
        for (WeakReference<OnerRtcRoom> roomWeakReference : mRtcRoomManager.getAll().values()) {
            if (roomWeakReference != null && roomWeakReference.get() != null) {
                OnerRtcRoom room = roomWeakReference.get();
                // A room whose id has an entry in the new provider's roomTokens is rebound
                // directly; any other room asks the service again.
                GetRtcServiceResponse response = findRoom(mProvider, room.getRoomId());
                if (response != null) {
                    createProviderRoom(room, response, useUpdateToken);
                } else {
                    startRtcRequest(room, false);
                }
            }
        }
        // Switch success is reported after the loop, even when some rooms have only sent a new
        // request.
        mOnerEngineHandlerProxy.onRtcProviderSwitchSuccess(null, null);
        // provider update finished, send the update result
        mOnerEngineHandlerProxy.sendUpdateRtcProviderResult();
        // Clearing the flag lets signaling acks be processed again.
        updateProvider = false;
    }

    private GetRtcServiceResponse findRoom(Provider currentProvider, String roomId) {
        if (currentProvider == null || currentProvider.roomTokens == null) {
            return null;
        }
        return currentProvider.roomTokens.get(roomId);
    }

    /**
     * Collects the base tokens of all live rooms; used only for the multiTokens field of a
     * reconnect message.
     */
    private JSONArray getRoomTokens() {
        Collection<WeakReference<OnerRtcRoom>> rtcRoomList = mRtcRoomManager.values();
        JSONArray rooms = new JSONArray();
        for (WeakReference<OnerRtcRoom> roomWeakReference : rtcRoomList) {
            if (roomWeakReference != null && roomWeakReference.get() != null) {
                rooms.put(roomWeakReference.get().getBaseToken());
            }
        }
        return rooms;
    }

    /**
     * Returns null when the room is null or any JSON put throws.
     */
    private JSONObject getSignalingMessage(OnerRtcRoom room, boolean isReconnected) {
        if (room == null) {
            return null;
        }
        JSONObject signalingMessage;
        try {
            signalingMessage = new JSONObject();
            signalingMessage.put("token", room.getBaseToken());
            // A null base sub SDK is sent as an empty string.
            signalingMessage.put("provider", room.getBaseSubSdk() == null ? "" : room.getBaseSubSdk());
            signalingMessage.put("deviceType", "android");
            signalingMessage.put("deviceApi", String.valueOf(Build.VERSION.SDK_INT));
            signalingMessage.put("businessID", mBusinessId);
            signalingMessage.put("cpuType", Build.CPU_ABI);
            signalingMessage.put("deviceModel", Build.MODEL);
            signalingMessage.put("sdkVersion", "319.502.004-extra85");
            signalingMessage.put("deviceManufacturer", Build.MANUFACTURER);
            signalingMessage.put("channelProfile", OnerEngineData.instance().channelProfile.getStringNum());
            signalingMessage.put("enablePolicy", true);
            // When no device id is set, deviceId is omitted rather than sent as null.
            if (OnerEngineData.instance().deviceId != null) {
                signalingMessage.put("deviceId", OnerEngineData.instance().deviceId);
            }
            if (isReconnected) {
                signalingMessage.put("multiTokens", getRoomTokens());
            }
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "failed to build get rtc service");
            return null;
        }
        OnerLogUtil.d(TAG, "getRtcServiceMessage for room:" + room.getRoomId());
        return signalingMessage;
    }

    @Override
    protected void makeAllUsersOffline() {
        mHandlerProxy.makeAllUsersOffline();
    }

    @Deprecated
    @Override
    protected void getRtcService(boolean isReconnecting) {

    }

    private void reportGetRtcService(String roomId) {
        OnerReport.reportState("join_getRTCService", "success", "", roomId);
    }

    /**
     * Rooms that already have a provider room are removed through the live map's iterator, which
     * skips lastRoomDestroy even if the map empties. The other rooms optionally send a fresh
     * request. Entries whose room was collected stay in the map.
     */
    private void removeProviderRoomAndSendRequest(boolean isNeedSendRequest) {
        ConcurrentHashMap<String, WeakReference<OnerRtcRoom>> roomMap = mRtcRoomManager.getAll();
        Iterator<Map.Entry<String, WeakReference<OnerRtcRoom>>> iterator = roomMap.entrySet().iterator();
        while (iterator.hasNext()) {
            OnerRtcRoom room = null;
            WeakReference<OnerRtcRoom> roomWeakReference = iterator.next().getValue();
            if (roomWeakReference != null && roomWeakReference.get() != null) {
                room = roomWeakReference.get();
            }
            if (room != null) {
                if (room.checkHasProvider()) {
                    iterator.remove();
                } else {
                    if (isNeedSendRequest) {
                        startRtcRequest(room, false);
                    }
                }
            }
        }
    }

    /**
     * The group id is checked before the provider, so a group change drops bound rooms before
     * checkProvider looks at this one.
     */
    private void getRtcServiceSuccess(OnerRtcRoom onerRtcRoom, GetRtcServiceResponse response) {
        checkGroupId(onerRtcRoom, response);
        checkProvider(onerRtcRoom, response);
    }

    public void checkGroupId(OnerRtcRoom onerRtcRoom, GetRtcServiceResponse response) {
        if (mGroupId == null) {
            mGroupId = response.groupRoomID;
        }
        if (mGroupId != null && !mGroupId.equals(response.groupRoomID)) {
            mGroupId = response.groupRoomID;
            removeProviderRoomAndSendRequest(false);
        }
    }

    /**
     * A provider name that differs from the current one starts a switch covering every room.
     * Otherwise the room is bound only if it has no provider room or its sub SDK differs from the
     * response's provider, so a room already bound to the same provider is left as is.
     */
    public void checkProvider(OnerRtcRoom onerRtcRoom, GetRtcServiceResponse response) {
        if (mProvider.name != null && !mProvider.name.equals(response.provider)) {

            updateProvider = true;
            updateRtcProvider(Provider.from(response), true);
        } else if (onerRtcRoom != null && (
                !onerRtcRoom.checkHasProvider() ||
                        onerRtcRoom.getSubSdk() == null ||
                        !onerRtcRoom.getSubSdk().equals(response.provider))) {
            processGetRtcServiceResponse(onerRtcRoom, response);
        }
    }

    private void getRtcClientError(OnerRtcRoom onerRtcRoom, GetRtcServiceResponse response) {
        // 409 drops rooms already bound to a provider room and re-requests for the rest; any other
        // 4xx is reported as configure error 1044.
        if (response.code == 409) {
            removeProviderRoomAndSendRequest(true);
        } else {
            OnerReport.error(1044, "getRtcService Fail : configure error. Message : " + response.toString(), "", onerRtcRoom.getRoomId(), onerRtcRoom.getUid());
            OnerEventDispatcher.post(new SdkErrorEvent(0, 1044, "configure error"));
        }
    }

    private void getRtcServiceError(OnerRtcRoom onerRtcRoom, JSONObject message, int currentRetryNumber) {
        // The first request has number 0, and numbers 0 through 10 each schedule another attempt
        // one second later. That gives at most 11 retries; a 5xx on retry 11 stops with a log.
        if (currentRetryNumber <= 10) {
            OnerThreadpool.postToWorkDelayed(() -> getRtcService(onerRtcRoom, message, currentRetryNumber + 1), 1, TimeUnit.SECONDS);
        } else {
            OnerLogUtil.w(TAG, "retry get rtc service expire max times:" + currentRetryNumber);
        }
    }

    private void getRtcTokenError(OnerRtcRoom onerRtcRoom, GetRtcServiceResponse response) {
        OnerLogUtil.w(TAG, "get rtc service with bad token");
        OnerReport.error(1049, "getRtcService Fail : bad token. Message : " + response.toString(), "", onerRtcRoom.getRoomId(), onerRtcRoom.getUid());
        OnerEventDispatcher.post(new SdkErrorEvent(0, 1049, "bad token"));
        // 702 additionally posts error 1210 for a wrong channel id; other 7xx codes post another
        // 1049 event.
        if (response.code == 702) {
            OnerEventDispatcher.post(new SdkErrorEvent(0, 1210, "wrong channel id"));
        } else {
            OnerEventDispatcher.post(new SdkErrorEvent(0, 1049, "bad token"));
        }
    }

    /**
     * Called by RtcRoomManager when its map becomes empty. On the worker it returns the engine to
     * IDLE, releases video processing, resets room data and leaves the vendor channel, but keeps
     * mRtcEngine for later rooms.
     */
    public void lastRoomDestroy() {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.i(TAG, "last room destroy");

            // IDLE makes later reconnect events do nothing until getRtcRoom sets CONFIGURE again.
            mState = StateEnum.IDLE;
            // Capture is stopped before the manager is released, and the frame listener and effect
            // data are cleared along with it.
            if (mVideoProcessManager != null) {
                mVideoProcessManager.stopCapture();
                mFrameListener = null;
                mVideoProcessManager.release();
                mVideoProcessManager = null;
                mOnerEffectData = null;
            }
            mOnerEngineData.resetDataFromLeaveRoom();
            setAudioPlayoutMixStream(false, 0, 0);
            mUseEffect = false;
            mOnerCapture = false;

            // mRtcEngine stays set, so the next successful response skips createEngine and
            // setEngineBeforeJoinChannel.
            if (mRtcEngine != null) {
                if (mRtcEngine.getRtcVendor() != null) {
                    mRtcEngine.getRtcVendor().leaveChannel();
                }
            }
        });
    }
}
