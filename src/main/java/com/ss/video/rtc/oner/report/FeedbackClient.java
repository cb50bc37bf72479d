/*
 * Sends a user rating of the call as a JSON report to the feedback URL held in OnerEngineData.
 * feedback checks its inputs, gathers device, network, room and engine details into one record,
 * and wraps it in a request with a header and a "data" array. It then passes the request to post,
 * which sends the JSON text to that URL and only logs the outcome. No state is kept between calls.
 */
package com.ss.video.rtc.oner.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.engine.OnerEngineContext;
import com.ss.video.rtc.oner.onerengineimpl.OnerEngineImpl;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerNetworkUtils;

import okhttp3.ac;
import okhttp3.ae;
import okhttp3.ai;
import okhttp3.aj;
import okhttp3.al;
import okhttp3.f;
import okhttp3.g;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackClient {
    /**
     * Fixed values written into every report: the request's "from", the header's product line,
     * project key and report version, and the record's os.
     */
    private static final String FROM = "web";
    private static final String PROJECT_KEY = "RtcEngine";
    private static final String OS = "Android";
    private static final String PRODUCT_LINE = "rtc";
    private static final String REPORT_VERSION = "5";
    private static final String TAG = "FeedbackClient";

    /**
     * Content type string the JSON body is sent with.
     */
    private static final ac JSON_MEDIA_TYPE
            = ac.b("application/json; charset=utf-8");
    private static final String EVENT_KEY = "rtc_rate";

    /**
     * Returns -1 for a null context, -2 for a rating outside 1 to 5, -3 when no feedback URL is
     * set, -4 if building the JSON fails, and 0 otherwise. A 0 only means post was called, because
     * failures there are logged and never returned.
     */
    public static int feedback(Context context, int rating, int type, String content) {
        OnerEngineContext engineContext = OnerEngineContext.instance();
        OnerEngineImpl engineImpl = engineContext.getEngine();
        if (context == null) {
            OnerLogUtil.e(TAG, "context is null", new NullPointerException(""));
            return -1;
        }
        // Only ratings 1 to 5 pass: 0 or 6 returns -2, while 5 goes on. The type argument is
        // passed through without any check.
        if (!(0 < rating && rating <= 5)) {
            return -2;
        }
        if (TextUtils.isEmpty(OnerEngineData.instance().mFeedbackReportUrl)) {
            OnerLogUtil.e(TAG, "feedback url is empty", new NullPointerException(""));
            return -3;
        }
        JSONObject requestData = new JSONObject();
        JSONObject singularData = new JSONObject();
        try {
            singularData.put("grade", rating);
            singularData.put("type", type);
            // A null content becomes an empty string, so the problem_desc key is still written.
            singularData.put("problem_desc", content != null ? content : "");
            singularData.put("rtc_business_id", engineImpl.getBusinessId());
            singularData.put("device_id", OnerEngineData.instance().deviceId);
            singularData.put("device_model", Build.MODEL);
            singularData.put("event_key", EVENT_KEY);
            singularData.put("manufacturer", Build.MANUFACTURER);
            singularData.put("network_type", OnerNetworkUtils.getNetworkType(context));
            singularData.put("os", OS);
            singularData.put("os_version", Build.VERSION.RELEASE);
            singularData.put("room_id", engineImpl.getRoomId());
            singularData.put("rtc_app_id", engineContext.getAppId());
            singularData.put("rtc_provider", engineImpl.getEngineName());
            singularData.put("sdk_version", engineImpl.getProviderSdkVersion());
            singularData.put("oner_version", engineImpl.getSdkVersion());
            singularData.put("user_id", engineImpl.getUserId());
            singularData.put("time", System.currentTimeMillis());
            // The single record is the only element of the "data" array. The request-level version
            // 1 is separate from the header's report_version "5".
            JSONArray dataList = new JSONArray();
            dataList.put(singularData);
            requestData.put("data", dataList);
            requestData.put("from", FROM);
            requestData.put("version", 1);
            JSONObject reportHeader = new JSONObject();
            reportHeader.put("product_line", PRODUCT_LINE);
            reportHeader.put("project_key", PROJECT_KEY);
            reportHeader.put("report_version", REPORT_VERSION);
            requestData.put("header", reportHeader);
        } catch (JSONException e) {
            OnerLogUtil.e(TAG, "feedback parse failed ", e);
            return -4;
        }
        String URL = OnerEngineData.instance().mFeedbackReportUrl;
        post(URL, requestData);
        return 0;
    }

    /**
     * Sends data.toString() as the body to url. The outcome reaches only the log and is never
     * reported back to feedback.
     */
    private static void post(String url, JSONObject data) {
        ae okHttpClient = new ae.a().a();
        ai req = new ai.a()
                .a(url)
                .a(aj.a(JSON_MEDIA_TYPE, data.toString()))
                .c();
        okHttpClient.a(req).a(new g() {
            @Override
            public void onFailure(f call, IOException e) {
                // The log line includes the request that failed, so the target URL can be traced.
                OnerLogUtil.e(TAG, " post failed " + call.a().toString(), e);
            }

            @Override
            public void onResponse(f call,
                                   al response) throws IOException {
                OnerLogUtil.d(TAG, " post result " + response.toString()
                        + ",req is " + call.a().toString());
            }
        });

    }
}
