package com.edu.classroom.feedback.log;

import com.edu.classroom.base.sdkmonitor.SdkMonitor;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that reports feedback submission results to the SDK monitor.
 */
public final class FeedbackMonitor {

    @NotNull
    public static final FeedbackMonitor instance = new FeedbackMonitor();

    private FeedbackMonitor() {
    }

    /**
     * The result goes under a v1 or v2 key, so the two submit paths can be told apart in one
     * event.
     */
    public final void reportFeedbackResult(boolean isV2, int result) throws JSONException {
        SdkMonitor sdkMonitor = SdkMonitor.SdkMonitor;
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(isV2 ? "feedback_result_v2" : "feedback_result_v1", result);
        Unit unit = Unit.INSTANCE;
        // mask 12 leaves the two trailing JSON arguments at their defaults
        SdkMonitor.monitorEvent$default(sdkMonitor, "classroom_feedback_service", jSONObject, null, null, 12, null);
    }
}
