/*
 * Reports feedback outcomes as a classroom_feedback_service event through SdkMonitor.
 */
package com.edu.classroom.feedback.log;

import com.edu.classroom.base.sdkmonitor.SdkMonitor;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackMonitor {

    @NotNull
    public static final FeedbackMonitor instance = new FeedbackMonitor();

    private FeedbackMonitor() {
    }

    public final void reportFeedbackResult(boolean isV2, int result) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // The key records which version the result belongs to: true gives feedback_result_v2 and
        // false gives feedback_result_v1, with result stored as the value.
        jSONObject.put(isV2 ? "feedback_result_v2" : "feedback_result_v1", result);
        SdkMonitor.monitorEvent("classroom_feedback_service", jSONObject);
    }
}
