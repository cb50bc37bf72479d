/*
 * Parses one pull response body into intervals, flags, push content items and an optional
 * red-badge part, and offers static helpers that read and write fields on single content items.
 * The constructor takes the body and a request id. It stamps each content item with its arrival
 * time and that id, and it adds the id to the red-badge object before wrapping that object in
 * RedBadgeBody. Scene and branch scene are not parsed; callers set them through the chained
 * setters. toString returns the body exactly as received, without the added stamps.
 */
package com.ss.android.pull.model;

import android.text.TextUtils;

import com.ss.android.pull.api.PullSupportImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PullResponse {
    public static String SHOW_INTERVAL_KEY = "show_interval_after_background_in_second";
    public static String ARRIVE_TIME_KEY = "arrive_time";
    public static String NOTIFY_CHANNEL_KEY = "notify_channel";
    public static String NEXT_PUSH_INTERVAL_KEY = "next_push_show_interval";
    public static String NEXT_RULE_ID_KEY = "next_rule_id";
    public static String ID_KEY = "id";
    private String branchScene;
    public final JSONArray contentArray;
    public final List<JSONObject> contentList;
    public final boolean debugMode;
    private String scene;
    public final int showIntervalInSecond;
    public final RedBadgeBody redBadge;
    public final String abVersion;
    public final String pushSign;
    public final String pushStr;
    public final long redBadgeRequestInterval;
    public final long localPushRequestInterval;
    public final long requestInterval;
    public final String json;

    public PullResponse(String str, long j) throws JSONException {
        JSONObject jSONObject;
        this.json = str;
        JSONObject jSONObject2 = new JSONObject(str);
        // Each interval reads as -1 when its key is missing.
        long optLong = jSONObject2.optLong("request_interval_in_second", -1);
        this.redBadgeRequestInterval = jSONObject2.optLong("red_badge_request_interval_in_second", -1);
        this.localPushRequestInterval = jSONObject2.optLong("local_push_request_interval_in_second", -1);
        // Example: a missing key gives -1. Outside V2 pull, that value and any other value not
        // above 0 become 1800, while under V2 pull -1 is kept as is.
        this.requestInterval = (PullSupportImpl.getInstance().isUseV2Pull() || optLong > 0) ? optLong : 1800;
        // debug_mode counts as true only when it is above 0; a missing key reads as 0.
        this.debugMode = jSONObject2.optInt("debug_mode") > 0;
        this.abVersion = jSONObject2.optString("ab_version");
        this.pushSign = jSONObject2.optString("push_sign");
        this.pushStr = jSONObject2.optString("push_str");
        JSONObject optJSONObject = jSONObject2.optJSONObject("red_badge");
        this.contentList = new ArrayList();
        // Push content comes from push_str, a JSON object encoded as a string, when that string is
        // non-empty; if it does not parse, the constructor throws JSONException.
        if (!TextUtils.isEmpty(this.pushStr)) {
            jSONObject = new JSONObject(this.pushStr);
        } else {
            jSONObject = null;
        }
        if (jSONObject == null) {
            // optJSONObject returns null when "push" is missing and push_str was empty, so the
            // empty-push branch below runs.
            jSONObject = jSONObject2.optJSONObject("push");
        }
        if (jSONObject != null) {
            this.showIntervalInSecond = jSONObject.optInt("show_interval_in_second");
            JSONArray optJSONArray = jSONObject.optJSONArray("content_list");
            if (optJSONArray != null) {
                this.contentArray = optJSONArray;
                // The items are changed in place, so contentArray and contentList hold the same
                // stamped objects.
                for (int i = 0; i < this.contentArray.length(); i++) {
                    // Any element that is not a JSON object makes this cast throw.
                    JSONObject jSONObject3 = (JSONObject) this.contentArray.get(i);
                    jSONObject3.put(ARRIVE_TIME_KEY, System.currentTimeMillis());
                    jSONObject3.put("request_id", j);
                    this.contentList.add(jSONObject3);
                }
            } else {
                this.contentArray = new JSONArray();
            }
        } else {
            this.showIntervalInSecond = 0;
            this.contentArray = new JSONArray();
        }
        // Without a red_badge object, redBadge is null.
        if (optJSONObject != null) {
            optJSONObject.put("request_id", j);
            this.redBadge = new RedBadgeBody(optJSONObject);
            return;
        }
        this.redBadge = null;
    }

    /**
     * Like the other static getters, this returns 0 or an empty string when the key is absent, as
     * the opt calls do.
     */
    public static long getArriveTime(JSONObject jSONObject) {
        return jSONObject.optLong(ARRIVE_TIME_KEY);
    }

    public static String getNotifyChannel(JSONObject jSONObject) {
        return jSONObject.optString(NOTIFY_CHANNEL_KEY);
    }

    public static long getNextRuleId(JSONObject jSONObject) {
        return jSONObject.optLong(NEXT_RULE_ID_KEY);
    }

    public static long getNextPushShowInterval(JSONObject jSONObject) {
        return jSONObject.optLong(NEXT_PUSH_INTERVAL_KEY);
    }

    public static long getId(JSONObject jSONObject) {
        return jSONObject.optLong(ID_KEY);
    }

    public static long getRequestId(JSONObject jSONObject) {
        return jSONObject.optLong("request_id");
    }

    public static int getShowIntervalAfterBackgroundInSecond(JSONObject jSONObject) {
        return jSONObject.optInt("show_interval_after_background_in_second");
    }

    public static int getValidIntervalInSecond(JSONObject jSONObject) {
        return jSONObject.optInt("valid_interval_in_second");
    }

    public static void setNotifyChannel(JSONObject jSONObject, String str) {
        try {
            jSONObject.put(NOTIFY_CHANNEL_KEY, str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every key of the second object into the first object's ttpush_event_extra, creating
     * it if absent and overwriting keys present in both; a null second object changes nothing.
     */
    public static void mergeEventExtra(JSONObject jSONObject, JSONObject jSONObject2) {
        if (jSONObject2 != null) {
            try {
                JSONObject optJSONObject = jSONObject.optJSONObject("ttpush_event_extra");
                if (optJSONObject == null) {
                    optJSONObject = new JSONObject();
                }
                Iterator<String> keys = jSONObject2.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    optJSONObject.put(next, jSONObject2.get(next));
                }
                jSONObject.put("ttpush_event_extra", optJSONObject);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Stores the interval and, as next_rule_id, the id of the second item, which is 0 if that item
     * has no id.
     */
    public static void setNextPushInfo(JSONObject jSONObject, JSONObject jSONObject2, long j) {
        try {
            jSONObject.put(NEXT_PUSH_INTERVAL_KEY, j);
            jSONObject.put(NEXT_RULE_ID_KEY, getId(jSONObject2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getBranchScene() {
        return this.branchScene;
    }

    public String getScene() {
        return this.scene;
    }

    public PullResponse setBranchScene(String str) {
        this.branchScene = str;
        return this;
    }

    public PullResponse setScene(String str) {
        this.scene = str;
        return this;
    }

    @Override
    public String toString() {
        return this.json;
    }
}
