/*
 * Builds JSON telemetry records for SDK, RTC-provider, signaling, media and device events, then
 * hands each one to OnerEventDispatcher as a LogReportEvent. Each public entry point fills in
 * event-specific fields, attaches the matching room entries from the shared roomInfoList map, and
 * funnels into the private report(String, JSONObject). That method stamps every record with the
 * static context set through the setters, plus a sequence number, before posting it. init() must
 * run first because it clears all context through reset() and then sets the isReport flag. Only
 * the signaling, websocket and transport-ext reporters check that flag.
 */
package com.ss.video.rtc.oner.report;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ss.video.rtc.oner.event.LogReportEvent;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.utils.OnerLogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers in the process share one reporting context and one room
 * registry.
 */
public class OnerReport {
    /**
     * Registry of rooms keyed by room id. addRoomInfo(json, roomId) reads it to fill the
     * room_info_lists array, and reset() empties it.
     */
    public static ConcurrentHashMap<String, RoomInfo> roomInfoList = new ConcurrentHashMap<String, RoomInfo>();
    private static final String PRODUCT_LINE = "oner_rtc";
    private static final String PROJECT_KEY = "RtcEngine";
    private static final String LOG_TYPE = "live_webrtc_monitor_log";
    private static final String TAG = "OnerReport";
    private static final String MD5_ALGORITHM_FAIL = "00000000000000000000000000000001";
    private static final String NULL_STR_MD5_Value = "00000000000000000000000000000000";
    /**
     * Volatile so that a change made by init() or reset() on one thread is seen by reporters
     * checking it on other threads.
     */
    private static volatile boolean isReport = false;

    private static String sRtcAppId = "";
    private static String sRtcBusinessId = "";
    private static String sOnerProvider = "unset";
    private static String sOnerAppId = "";
    private static String sSignalingServer = "";
    /**
     * Atomic so that concurrent reports each take a distinct report_id. reset() restarts the count
     * at 0.
     */
    private static AtomicLong sReportId = new AtomicLong(0);
    private static String sOnerSdkVersion = "";
    private static String sEngineId = "";
    private static String sAppStats = "unset";
    private static String sOnerProviderSdkVersion = "";
    /**
     * Gate used by sdkRtcAPICall and sdkRtcAPICallback. reset() does not touch it, so its value
     * survives re-initialisation.
     */
    private static boolean enableRtcApiReport = false;
    private static boolean enableOnerApiReport = true;
    
    public static final int ONER_FAILED = -1;
    public static final int ONER_SUCCESS = 0;
    
    /**
     * Event kinds. A constant's lower-case name becomes the event_key value of a record.
     */
    public enum EVENT {
        // api
        ONER_SDK_API_CALL,
        ONER_SDK_API_CALLBACK,
        RTC_SDK_API_CALL,
        RTC_SDK_API_CALLBACK,
        ONER_SIGNALING,

        ONER_GET_CONFIG,
        ONER_WEBSOCKET,
        ONER_ERROR,
        ONER_WARNING,

        // status report
        ONER_UPDATE_RTC_PROVIDER,
        ONER_FIRST_REMOTE_VIDEO_RENDER,
        ONER_FIRST_REMOTE_AUDIO_RENDER,
        ONER_TRANSPORT_EXT,

        // stat
        ONER_DEVICE_INDEX,
        ONER_RTC_STATS,
        ONER_STREAM_STATISTICS,
        ONER_STALL_INDEX,

        // user
        ONER_JOIN_ROOM,
        ONER_JOIN_ROOM_SUCCESS,
        ONER_USER_JOIN,
        ONER_USER_LEAVE,
        ONER_FIRST_VIDEO_FRAME,
        ONER_FIRST_AUDIO_FRAME,

        BEGIN_PUBLISH_VIDEO,
        PUBLISH_VIDEO_SUCCESS,
        BEGIN_PUBLISH_AUDIO,
        PUBLISH_AUDIO_SUCCESS,

        BEGIN_SUBSCRIBE_VIDEO,
        SUBSCRIBE_VIDEO_SUCCESS,
        BEGIN_SUBSCRIBE_AUDIO,
        SUBSCRIBE_AUDIO_SUCCESS,

        ONER_DETECT_SUCCESS,
        ONER_LIVETRANSCODING_TIMEOUT,
        ONER_EVENT_MAX;

        /**
         * Lower-cases with a fixed locale so keys don't change with the device language, e.g.
         * ONER_JOIN_ROOM gives "oner_join_room".
         */
        public String toString() {
            return name().toLowerCase(Locale.ENGLISH);
        }
    }

    /**
     * reset() runs first because it clears isReport and the SDK version. Both are set only after
     * it returns, or they would be wiped.
     */
    public static void init() {
        OnerReport.reset();
        isReport = true;
        sOnerSdkVersion = "319.502.004-extra85";
    }

    /**
     * Restores every context field to its start value and drops all registered rooms. The RTC API
     * report gate is left as it is.
     */
    public static void reset() {
        sRtcAppId = "";
        sRtcBusinessId = "";
        sOnerProvider = "unset";
        sOnerAppId = "";
        sSignalingServer = "";
        sOnerSdkVersion = "";
        sEngineId = "";
        sAppStats = "unset";
        sOnerProviderSdkVersion = "";
        sReportId.set(0);
        roomInfoList.clear();
        isReport = false;
    }

    public static void setRtcAppId(String rtcAppId) {
        OnerReport.sRtcAppId = rtcAppId;
    }

    public static void setEnableRtcApiReport(boolean isEnabled) {
        OnerReport.enableRtcApiReport = isEnabled;
    }

    public static void setRtcBusinessId(String businessId) {
        OnerReport.sRtcBusinessId = businessId;
    }

    public static void setOnerProvider(String onerProvider) {
        OnerReport.sOnerProvider = onerProvider;
    }

    public static void setOnerAppId(String onerAppId) {
        OnerReport.sOnerAppId = onerAppId;
    }

    public static void setSignalingServer(String signalingServer) {
        OnerReport.sSignalingServer = signalingServer;
    }

    public static void setEngineId(String engineId) {
        OnerReport.sEngineId = engineId;
    }
    
    public static void setAppStatus(String appStatus) {
        OnerReport.sAppStats = appStatus;
    }

    public static void setOnerProviderSdkVersion(String onerProviderSdkVersion) {
        OnerReport.sOnerProviderSdkVersion = onerProviderSdkVersion;
    }

    /**
     * Registers a room or overwrites an existing entry's user and session in place. An empty or
     * null room id is ignored, so it can never become a key.
     */
    public static void addRoomInfo(String roomId, String userId, String roomSessionID) {
        if (TextUtils.isEmpty(roomId))
            return;
        RoomInfo roomInfo = roomInfoList.get(roomId);
        if (roomInfo == null) {
            roomInfo = new RoomInfo(roomId, userId, roomSessionID);
            roomInfoList.put(roomId, roomInfo);
        } else {
            roomInfo.rid = roomId;
            roomInfo.uid = userId;
            roomInfo.sid = roomSessionID;
        }
    }

    /**
     * Unlike addRoomInfo, this does nothing if the room was never registered.
     */
    public static void updateRoomInfo(String roomId, String userId, String roomSessionID) {
        if (TextUtils.isEmpty(roomId))
            return;
        RoomInfo roomInfo = roomInfoList.get(roomId);
        if (roomInfo != null) {
            roomInfo.rid = roomId;
            roomInfo.uid = userId;
            roomInfo.sid = roomSessionID;
        }
    }

    public static void removeRoomInfo(String roomId) {
        if (TextUtils.isEmpty(roomId))
            return;
        roomInfoList.remove(roomId);
    }

    /**
     * Returns null for an empty id as well as for an unknown one. addRoomInfo(json, roomId) treats
     * both cases the same way.
     */
    public static RoomInfo getRoomInfo(String roomId) {
        if (TextUtils.isEmpty(roomId))
            return null;
        return roomInfoList.get(roomId);
    }

    /**
     * Builds the common shape used by the API call and callback reporters: error_code, message
     * with null turned into "", the API name, and room info resolved from rid. The uid argument
     * does not go into the record.
     */
    public static void sdkOnerAPICall(int errorCode, String message, String apiName, String rid, String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_code", errorCode);
            json.put("message", message == null ? "" : message);
            json.put("sdk_api_name", apiName);
            addRoomInfo(json, rid);
            report(EVENT.ONER_SDK_API_CALL, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build oner api call error", e);
        }
        
    }
    
    public static void sdkOnerAPICallback(int errorCode, String message, String apiName, String rid, String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_code", errorCode);
            json.put("message", message == null ? "" : message);
            json.put("sdk_callback_name", apiName);
            addRoomInfo(json, rid);
            report(EVENT.ONER_SDK_API_CALLBACK, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build oner api callback error", e);
        }
        
    }
    
    /**
     * Returns without building anything until init() has set isReport. The record also carries the
     * signaling server currently set.
     */
    public static void onerSignalingReport(String signalingEvent, int errorCode, String message, String roomId) {
        if(!isReport) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("signaling_event", signalingEvent);
            json.put("error_code", errorCode);
            json.put("message", message == null ? "" : message);
            json.put("signaling_server", sSignalingServer);
            addRoomInfo(json, roomId);
            report(EVENT.ONER_SIGNALING, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build signaling json error", e);
        }
    }
    
    public static void onerWebsocketReport(String websocketEvent, int errorCode, String message) {
        if(!isReport) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("websocket_event", websocketEvent);
            json.put("error_code", errorCode);
            json.put("message", message == null ? "" : message);
            json.put("signaling_server", sSignalingServer);
            // A null room id makes addRoomInfo list every registered room, or one empty entry when
            // none are registered.
            addRoomInfo(json, null);
            report(EVENT.ONER_WEBSOCKET, json);
            
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build websocket json error", e);
        }
    }
    
    public static void onerTransportExt(int errorCode, String message, String transportEvent) {
        if(!isReport) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("error_code", errorCode);
            json.put("message", message == null ? "" : message);
            json.put("oner_transport_event", transportEvent);
            // Passes no room id, so every registered room is attached.
            addRoomInfo(json, null);
            report(EVENT.ONER_TRANSPORT_EXT, json);
            
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build oner transport ext json error", e);
        }
    }
    
    public static void onerUpdateRtcProviderReport(int errorCode, String message, String rid, String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_code", errorCode);
            json.put("message", message == null ? "" : message);
            addRoomInfo(json, rid);
            report(EVENT.ONER_UPDATE_RTC_PROVIDER, json);
            
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build update rtc provider json error", e);
        }
    }

    /**
     * The task id and timeout go into one message string rather than separate fields; no room info
     * is attached.
     */
    public static void onerLivetranscodingTimeout(String task_id, int timeout) {
        try {
            JSONObject json = new JSONObject();
            // For example, timeout 30 and task id "t1" give "timeout:30, url:t1".
            json.put("message", String.format("timeout:%d, url:%s",timeout, task_id));
            report(EVENT.ONER_LIVETRANSCODING_TIMEOUT, json);
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build ONER_LIVETRANSCODING_TIMEOUT json error", e);
        }
    }
    
    /**
     * While RTC API reporting is disabled, the call is only written to the local log and no record
     * is sent. The Direct variant skips this check.
     */
    public static void sdkRtcAPICall(int errorCode, String message, String apiName, String rid, String uid) {
        if(!enableRtcApiReport) {
            OnerLogUtil.i(TAG, String.format(Locale.getDefault(),
                    "rtc_sdk_api_call: {error:%d, apiName:%s, message:%s, roomId:%s, uid:%s}", errorCode, apiName, message, rid, uid));
            return;
        }
        sdkRtcAPICallDirect(errorCode, message, apiName, rid, uid);
    }

    /**
     * Always builds and posts the record whatever the value of enableRtcApiReport. Callers use it
     * to force a report.
     */
    public static void sdkRtcAPICallDirect(int errorCode, String message, String apiName, String rid, String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_code", errorCode);
            json.put("message", message == null ? "" : message);
            json.put("sdk_api_name", apiName);
            addRoomInfo(json, rid);
            report(EVENT.RTC_SDK_API_CALL, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc api call json error", e);
        }
    }
    
    /**
     * Unlike sdkRtcAPICall, the disabled case is dropped silently without writing a local log
     * line.
     */
    public static void sdkRtcAPICallback(int errorCode, String message, String apiName, String rid, String uid) {
        if(!enableRtcApiReport) {
            return;
        }
        sdkRtcAPICallbackDirect(errorCode, message, apiName, rid, uid);
    }

    public static void sdkRtcAPICallbackDirect(int errorCode, String message, String apiName, String rid, String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_code", errorCode);
            json.put("message", message == null ? "" : message);
            json.put("sdk_callback_name", apiName);
            addRoomInfo(json, rid);
            report(EVENT.RTC_SDK_API_CALLBACK, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc api callback json error", e);
        }
    }
    
    /**
     * Sends the caller's object itself, so report() adds the common fields straight into it. Any
     * caller key with the same name as a common field is overwritten. A null object is ignored.
     */
    public static void streamStatistics(JSONObject streamStatJson) {
        if(null != streamStatJson) {
            report(EVENT.ONER_STREAM_STATISTICS, streamStatJson);
            Log.d("stream_test", streamStatJson.toString());
        }
    }

    /**
     * The event to send comes from the caller, so the same builder serves both the video and the
     * audio publish events. The record holds only room info and the common fields.
     */
    public static void beginPublishMedia(EVENT event, String rid, String uid) {
        try {
            JSONObject json = new JSONObject();
            addRoomInfo(json, rid);
            report(event, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, String.format("build %s json error", event), e);
        }
    }
    
    public static void publishMediaSuccess(EVENT event, String rid, String uid) {
        try {
            JSONObject json = new JSONObject();
            addRoomInfo(json, rid);
            report(event, json);
            
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build publish media success json error", e);
        }
    }
    
    /**
     * The caller passes the subscribe event; stream_user_id identifies whose stream is being
     * subscribed to.
     */
    public static void beginSubscribeMedia(EVENT event, String streamUserId, String rid, String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("stream_user_id", streamUserId);
            addRoomInfo(json, rid);
            report(event, json);
            
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, String.format("build %s json error", event), e);
        }
    }
    
    public static void subscribeMediaSuccess(EVENT event, String streamUserId, String rid, String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("stream_user_id", streamUserId);
            addRoomInfo(json, rid);
            report(event, json);
            
        } catch (JSONException e) {
            OnerLogUtil.w(TAG, String.format("build %s json error", event), e);
        }
    }
    
    /**
     * Reports a remote user joining; the room info comes from rid, not from remoteUserId.
     */
    public static void userJoin(int errorCode, String remoteUserId, String rid, String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_code", errorCode);
            json.put("remote_user_id", remoteUserId);
            addRoomInfo(json, rid);
            report(EVENT.ONER_USER_JOIN, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc user join json error", e);
        }
    }
    
    /**
     * reason is passed through as it is, with no mapping.
     */
    public static void userLeave(int errorCode, String remoteUserId, int reason, String rid, String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_code", errorCode);
            json.put("remote_user_id", remoteUserId);
            json.put("reason", reason);
            addRoomInfo(json, rid);
            report(EVENT.ONER_USER_LEAVE, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc user leave json error", e);
        }
    }
    
    /**
     * The uid is sent in the message field; sessionId is not part of the record.
     */
    public static void joinRoom(int errorCode, String uid, String rid, String sessionId) {
        try {
            JSONObject json = new JSONObject();
            json.put("message", uid);
            json.put("error_code", errorCode);
            addRoomInfo(json, rid);
            report(EVENT.ONER_JOIN_ROOM, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc join room json error", e);
        }
    }
    
    public static void joinRoomSuccess(int errorCode, String uid, String rid, String sessionId) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_code", errorCode);
            json.put("message", uid);
            addRoomInfo(json, rid);
            report(EVENT.ONER_JOIN_ROOM_SUCCESS, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc join room success json error", e);
        }
    }
    
    public static void firstVideoFrame(int errorCode, String streamUserId, String rid, String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_code", errorCode);
            json.put("stream_user_id", streamUserId);
            addRoomInfo(json, rid);
            report(EVENT.ONER_FIRST_VIDEO_FRAME, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc first video frame json error", e);
        }
    }
    
    public static void firstAudioFrame(int errorCode, String streamUserId, String rid, String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_code", errorCode);
            json.put("stream_user_id", streamUserId);
            addRoomInfo(json, rid);
            report(EVENT.ONER_FIRST_AUDIO_FRAME, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build rtc first audio frame json error", e);
        }
    }

    /**
     * The from field is made non-null so that the key is always present in the record.
     */
    public static void error(int error, String uid, String from, String roomId, String sessionId) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_code", error);
            json.put("message", uid == null ? "" : uid);
            json.put("from", from == null ? "" : from);
            addRoomInfo(json, roomId);
            report(EVENT.ONER_ERROR, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build error json", e);
        }
    }

    public static void warning(int warning, String uid, String from, String roomId, String sessionId) {
        try {
            JSONObject json = new JSONObject();
            json.put("error_code", warning);
            json.put("message", uid == null ? "" : uid);
            json.put("from", from == null ? "" : from);
            addRoomInfo(json, roomId);
            report(EVENT.ONER_WARNING, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build error json", e);
        }
    }

    /**
     * Reports a configuration fetch result under ONER_GET_CONFIG with the request type and host.
     */
    public static void configure(int errorCode, String type, String uid, String host, String rid, String sessionId) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("message", uid == null ? "" : uid);
            json.put("host", host);
            json.put("error_code", errorCode);
            addRoomInfo(json, rid);
            report(EVENT.ONER_GET_CONFIG, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build permission error", e);
        }
    }
    
    /**
     * No room info is attached, so the record holds only the detection fields and the common
     * fields.
     */
    public static void deviceTestResult(String type, String testInfo) {
        try {
            JSONObject json = new JSONObject();
            json.put("detect_type", type);
            json.put("message", testInfo == null ? "" : testInfo);
            report(EVENT.ONER_DETECT_SUCCESS, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build permission error", e);
        }
    }

    /**
     * Builds the event key from the two parts instead of using an EVENT constant, e.g. prefix
     * "audio" and postFix "start" give "oner_audio_start".
     */
    public static void reportState(String prefix, String postFix, String uid, String roomId) {
        try {
            JSONObject json = new JSONObject();
            json.put("message", uid == null ? "" : uid);
            addRoomInfo(json, roomId);
            report("oner_" + prefix + "_" + postFix, json);

        } catch (JSONException e) {
            OnerLogUtil.w(TAG, "build permission error", e);
        }
    }

    /**
     * A null event or record is dropped quietly.
     */
    private static void report(EVENT event, JSONObject json) {
        if (null == event || null == json) {
            return;
        }
        report(event.toString().toLowerCase(), json);
    }
    
    /**
     * Common sink for every reporter. It adds the shared context and then posts the record; the
     * record is posted only if all fields were added.
     */
    private static void report(String eventKey, JSONObject json) {
        if (null == eventKey || null == json) {
            return;
        }
        try {
            // These puts run after the caller's fields, so each of these keys replaces any value
            // the caller set under the same name.
            json.put("event_key", eventKey);
            json.put("rtc_business_id", sRtcBusinessId);
            json.put("oner_app_id", sOnerAppId);
            json.put("rtc_app_id", sRtcAppId);
            json.put("oner_provider", sOnerProvider);
            json.put("engine_id", sEngineId);
            json.put("app_state", sAppStats);
            json.put("project_key", PROJECT_KEY);
            json.put("product_line", PRODUCT_LINE);
            // getAndIncrement gives each record a unique, increasing number: the first record
            // after reset() gets 0, the next gets 1.
            json.put("report_id", sReportId.getAndIncrement());
            json.put("oner_sdk_version", sOnerSdkVersion);
            json.put("rtc_sdk_git_commit", "a6f7be45a47b0816f643112c847669404f8ea8a4");
            json.put("rtc_timestamp", System.currentTimeMillis());
            json.put("oner_provider_sdk_version",
                    sOnerProviderSdkVersion == null ? "" : sOnerProviderSdkVersion);

        } catch (JSONException e) {
            // The record is dropped rather than posted with only part of its fields.
            OnerLogUtil.e(TAG, "unable to report statistics", e);
            return;
        }
        OnerEventDispatcher.post(new LogReportEvent(LOG_TYPE, json));
    }
    
    /**
     * Builds a separate header of device and app identity for the caller to use; it takes none of
     * the shared report context.
     */
    public static JSONObject buildReportHeader(String oid, String aid, String version) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("aid", aid);
        json.put("os", "Android");
        json.put("device_id", oid);
        json.put("device_platform", "android");
        json.put("app_version", version);
        json.put("channel", "local_test");
        json.put("sdk_int", Build.VERSION.SDK_INT);

        return json;
    }

    /**
     * Returns the lower-case hex MD5 of the string's bytes in the platform default charset, always
     * 32 characters long. Fixed marker strings stand for null input and for a missing algorithm.
     */
    private static String getMD5(String source) {
        if (null == source) {
            return NULL_STR_MD5_Value;
        }
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(source.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking turns the signed byte into 0 to 255, so byte -1 gives "ff" rather than a
                // sign-extended value.
                int i = b & 0xff;

                String hexString = Integer.toHexString(i);
                // Pads single-digit values, e.g. 0x0a gives "0a" not "a", so each byte adds
                // exactly two characters.
                if (i < 0x10) {
                    sb.append('0');
                }
                sb.append(hexString);
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            OnerLogUtil.w(TAG, "getMD5 no such algorithm exception", e);
            return MD5_ALGORITHM_FAIL;
        }
        return result;
    }
    
    /**
     * Adds a room_info_lists array to the record. It holds one entry if roomId is registered,
     * otherwise one entry for every registered room, or a single entry of empty strings when none
     * are registered.
     */
    private static void addRoomInfo(JSONObject json, String roomId) throws JSONException {
        JSONArray roomInfoLists = new JSONArray();
        RoomInfo roomInfo = getRoomInfo(roomId);
        if(null != roomInfo) {
            JSONObject roomInfoObj = new JSONObject();
            roomInfoObj.put("oner_room_id", roomInfo.rid);
            roomInfoObj.put("oner_user_id", roomInfo.uid);
            roomInfoObj.put("room_session_id", roomInfo.sid);
            roomInfoLists.put(roomInfoObj);
        } else {
            // The placeholder entry makes sure the array is never empty, so records keep the same
            // shape before any room is added.
            if (null == roomInfoList || 0 == roomInfoList.size()) {
                JSONObject roomInfoObj = new JSONObject();
                roomInfoObj.put("oner_room_id", "");
                roomInfoObj.put("oner_user_id", "");
                roomInfoObj.put("room_session_id", "");
                roomInfoLists.put(roomInfoObj);
            } else {
                // An unknown or null roomId falls here. With two registered rooms, for example,
                // the array gets two entries in the map's iteration order.
                for (RoomInfo roomInfoTmp : roomInfoList.values()) {
                    JSONObject roomInfoObj = new JSONObject();
                    roomInfoObj.put("oner_room_id", roomInfoTmp.rid);
                    roomInfoObj.put("oner_user_id", roomInfoTmp.uid);
                    roomInfoObj.put("room_session_id", roomInfoTmp.sid);
                    roomInfoLists.put(roomInfoObj);
                }
            }
        }
        json.put("room_info_lists", roomInfoLists);
    }
}
