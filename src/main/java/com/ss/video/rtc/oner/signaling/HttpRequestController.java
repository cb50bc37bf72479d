/*
 * Asks a list of decision hosts over HTTP which RTC service provider a room should use, and turns
 * the first successful answer into an OnUpdateProviderEvent. httpRequestRtcService resets the
 * room's flags and cancels older calls on the HTTP pool. sendHttpRequest then posts the same JSON
 * body to every configured host at once. All calls share mCallback, which hands each response to
 * dealResponse back on the HTTP pool. State is static and keyed by room ID in three concurrent
 * maps: pending calls, a cancel flag and an already-answered flag. dealResponse keeps only the
 * first code-0 answer per room, while cancelRtcHttpRequest and clear stop one room or everything.
 */
package com.ss.video.rtc.oner.signaling;

import android.os.Build;
import android.text.TextUtils;

import com.ss.video.rtc.oner.configure.OnerConfigureManager;
import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.event.OnUpdateProviderEvent;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestController {
    private static final String TAG = "HttpRequestController";

    /**
     * Host list the requests fan out to; httpRequestRtcService reloads it from
     * OnerConfigureManager on each request, replacing any value given to setHost.
     */
    private static String[] mHost;
    /**
     * Host of the last request that got an HTTP 200, written in dealResponse and reset to empty
     * whenever setHost receives a non-null array.
     */
    private static String mSignalAddUsed = "";
    private static String mBusinessId = "";

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final int HTTP_TIMEOUT = 10;
    /**
     * Per room ID, the calls last enqueued by sendHttpRequest, kept so a newer request, a cancel
     * or a winning response can cancel them.
     */
    private static ConcurrentHashMap<String, List<Call>> mAllCallList = new ConcurrentHashMap<>();
    /**
     * Per room ID cancel flag; dealResponse drops an answer when it is missing or true, and
     * httpRequestRtcService skips a room already marked true.
     */
    private static ConcurrentHashMap<String, Boolean> mIsCancelList = new ConcurrentHashMap<>();
    /**
     * Per room ID, true once an answer was taken or the room was cancelled; dealResponse treats a
     * missing entry as handled, so only rooms started by httpRequestRtcService can deliver an
     * event.
     */
    private static ConcurrentHashMap<String, Boolean> mIsGetResponseList = new ConcurrentHashMap<>();

    public static void setHost(String[] host) {
        if (host != null) {
            mSignalAddUsed = "";
            mHost = host;
        }
    }

    public static void setBusinessId(String businessId) {
        mBusinessId = businessId;
    }

    static public String getSignalAdds() {
        return mSignalAddUsed;
    }

    public static void httpRequestRtcService(String token, final String provider, final int getServiceLevel, final String roomId, final String userId) {
        OnerThreadpool.postToHttp(() -> {
            OnerLogUtil.i(TAG, "Http request rtc provider start");
            // An empty room ID sends nothing and touches no flags.
            if (TextUtils.isEmpty(roomId)) {
                return;
            }

            Boolean isCanceled = mIsCancelList.get(roomId);
            if (isCanceled != null && isCanceled) {
                return;
            }
            // Both flags become false before any call exists, so dealResponse will accept the
            // first answer for this room.
            mIsCancelList.put(roomId, false);
            mIsGetResponseList.put(roomId, false);

            // Cancels calls from an earlier request for the same room so their answers cannot
            // compete with the new ones.
            cancelByRoomId(roomId);

            mHost = OnerConfigureManager.instance().getShortLinkHost();
            // With no configured hosts nothing is reported or sent, but the flags stay false.
            if (mHost == null || mHost.length == 0) {
                return;
            }
            OnerReport.onerSignalingReport("call-" + Signaling.HTTP_GET_RTC_SERVICE, 0, "{token:" + token + "}", roomId);
            sendHttpRequest(token, roomId, userId, provider, getServiceLevel);
        });
    }

    private static void sendHttpRequest(String token, String roomId, String userId, String provider, int getServiceLevel) {
        // Client settings: up to 5 idle connections kept for 3 seconds and a 10 second connect
        // timeout.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(5, 3, TimeUnit.SECONDS));

        builder.connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS);

        try {
            List<Call> calls = new ArrayList<>(4);
            // Each host gets its own call carrying the same body, all enqueued at once; with two
            // hosts the list holds two calls and the first accepted answer wins in dealResponse.
            for (String host : mHost) {
                Request request = buildConfigureRequest(token, roomId, userId, provider, getServiceLevel, host);
                OnerLogUtil.i(TAG , "http request url:" + request.url().toString() + " request :" + request.body().toString());
                Call call = builder.build().newCall(request);
                call.enqueue(mCallback);
                calls.add(call);
            }
            // Replaces any list stored for this room, so cancelByRoomId only sees the latest
            // calls.
            mAllCallList.put(roomId, calls);
        } catch (JSONException e) {
            OnerLogUtil.e(TAG, "build http request exception : " + e.getMessage());
        }
    }

    /**
     * Marking the room answered before cancelling means a response already in flight is ignored by
     * dealResponse even if its call cannot be stopped in time.
     */
    public static void cancelRtcHttpRequest(String roomId) {
        OnerThreadpool.postToHttp(() -> {
            OnerLogUtil.i(TAG, "Http request rtc provider cancel");
            mIsGetResponseList.put(roomId, true);
            cancelByRoomId(roomId);
        });
    }

    /**
     * Cancels every room's calls and forgets all flags; a response already queued afterwards finds
     * no flags and is dropped.
     */
    public static void clear() {
        OnerThreadpool.postToHttp(() -> {
            OnerLogUtil.i(TAG, "Http request clear");

            mIsGetResponseList.clear();
            mIsCancelList.clear();

            Iterator<List<Call>> calls = mAllCallList.values().iterator();
            while (calls.hasNext()) {
                List<Call> calls1 = calls.next();
                if (calls1 != null) {
                    for (Call call : calls1) {
                        call.cancel();
                    }
                    calls1.clear();
                }
            }
            mAllCallList.clear();
        });
    }

    /**
     * Called from the HTTP pool and from dealResponse; cancels each call and empties the list but
     * keeps the map entry.
     */
    private static void cancelByRoomId(String roomId) {
        OnerLogUtil.i(TAG, "Http request cancel By RoomId" + roomId);
        List<Call> call_ = mAllCallList.get(roomId);
        if (call_ != null) {
            for (Call call : call_) {
                call.cancel();
            }
            call_.clear();
        }
    }

    private static Request buildConfigureRequest(String token, String roomId, String userId, String provider, int getServiceLevel, String host) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("roomID", roomId);
        jsonObject.put("userID", userId);
        jsonObject.put("provider", provider == null ? "" : provider);
        jsonObject.put("deviceType", "android");
        jsonObject.put("businessID", mBusinessId);
        jsonObject.put("deviceApi", String.valueOf(Build.VERSION.SDK_INT));
        jsonObject.put("deviceModel", Build.MODEL);
        jsonObject.put("deviceManufacturer", Build.MANUFACTURER);
        jsonObject.put("channelProfile", OnerEngineData.instance().channelProfile.getStringNum());
        jsonObject.put("sdkVersion", "319.502.004-extra85");
        jsonObject.put("enablePolicy", true);
        if (getServiceLevel != -1) {
            jsonObject.put("serviceLevel", getServiceLevel);
        }

        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
        return new Request.Builder()
                .url(String.format("https://%s/fusion/get_rtc_service", host))
                .post(requestBody).build();
    }

    /**
     * Shared by every call. A failure is only logged and never retried, so the other hosts remain
     * the only chance of an answer.
     */
    private static Callback mCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            synchronized (this) {
                OnerLogUtil.i(TAG, "http request fail: " + e.getMessage());
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            synchronized (this) {
                OnerLogUtil.i(TAG, " Response : " + response.toString());
                // Processing moves back onto the HTTP pool so dealResponse runs there instead of
                // on the OkHttp callback thread.
                OnerThreadpool.postToHttp(() -> dealResponse(response));

            }
        }
    };

    /**
     * Static synchronized, so answers from several hosts are handled one at a time and the flag
     * check and set below cannot interleave.
     */
    synchronized public static void dealResponse(Response response) {
        if (response != null && response.code() == 200) {
            OnerLogUtil.i(TAG, "get response form decision center success");
            // Recorded for any 200 before the body is checked, so getSignalAdds may name a host
            // whose answer was later dropped.
            mSignalAddUsed = response.request().url().host();
            if (response.body() != null) {
                try {
                    String responseStr = response.body().string();
                    OnerLogUtil.i(TAG, "responseStr : " + responseStr);
                    JSONObject resJson = new JSONObject(responseStr);
                    // Only a JSON code of 0 counts as success; a missing code reads as -1.
                    int code = resJson.optInt("code", -1);
                    if (code == 0) {
                        JSONObject data = resJson.getJSONObject("data");
                        if (data == null) {
                            OnerLogUtil.e(TAG, "http request data is  null");
                            return;
                        }
                        // The room comes from the server's answer, so the flags below are looked
                        // up by the echoed roomID rather than by the request.
                        String roomId = data.optString("roomID");
                        OnerReport.onerSignalingReport(Signaling.HTTP_GET_RTC_SERVICE, code, responseStr, roomId);
                        if (TextUtils.isEmpty(roomId)) {
                            OnerLogUtil.e(TAG, "http request roomId is  null ");
                            return;
                        }

                        // The first accepted answer cancels the other hosts' calls for this room.
                        // For hosts A and B, if A answers first, B's call is cancelled; if B's
                        // answer was already queued, it stops at the flag check below.
                        cancelByRoomId(roomId);
                        Boolean isCancel = mIsCancelList.get(roomId);
                        Boolean isGetResponse = mIsGetResponseList.get(roomId);
                        if (isGetResponse == null || isGetResponse) {
                            OnerLogUtil.i(TAG, " this  room request already");
                            return;
                        }
                        // Set before the cancel check, so a cancelled room also ignores every
                        // later answer.
                        mIsGetResponseList.put(roomId, true);
                        if (isCancel == null || isCancel) {
                            OnerLogUtil.i(TAG, "request  canceled");
                            return;
                        }

                        OnerEventDispatcher.post(OnUpdateProviderEvent.fromHttpResponse(data));
                    } else {//服务器错误，不切换服务商
                        // This path never reads data, so the report carries an empty room ID.
                        OnerReport.onerSignalingReport(Signaling.HTTP_GET_RTC_SERVICE, code, responseStr, "");
                    }
                } catch (IOException e) {
                    OnerLogUtil.e(TAG, "http request callback exception : " + e.getMessage());
                } catch (JSONException e) {
                    OnerLogUtil.e(TAG, "http request callback exception : " + e.getMessage());
                }
            } else {
                OnerLogUtil.i(TAG, "response body is empty !");
            }
        } else {
            OnerLogUtil.i(TAG, "request config from decision center get no response or error ");
        }
    }
}
