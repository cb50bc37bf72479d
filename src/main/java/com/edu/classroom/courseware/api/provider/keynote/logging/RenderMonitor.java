/*
 * Sends one SdkMonitor event for a successful image render. Its dimensions name the render
 * strategy and the file type, and its metric holds the cost time.
 */
package com.edu.classroom.courseware.api.provider.keynote.logging;

import com.edu.classroom.base.sdkmonitor.SdkMonitor;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class RenderMonitor {
    @NotNull
    public static final RenderMonitor INSTANCE = new RenderMonitor();

    private RenderMonitor() {
    }

    public final void reportRenderSuccess(int fileType, long costTime) throws JSONException {
        JSONObject dimension = new JSONObject();
        dimension.put("courseware_show_success_render_strategy", "image");
        dimension.put("courseware_show_success_render_file_type", fileType);
        JSONObject metric = new JSONObject();
        // Builds the metric key courseware_show_success_image_render_time from three parts.
        StringBuilder sb = new StringBuilder();
        sb.append("courseware_show_success_");
        sb.append("image");
        sb.append("_render_time");
        metric.put(sb.toString(), costTime);
        // The put calls above declare JSONException, which would reach the caller before any event
        // is sent.
        SdkMonitor.INSTANCE.monitorEvent("classroom_courseware_service", dimension, metric, null);
    }
}
