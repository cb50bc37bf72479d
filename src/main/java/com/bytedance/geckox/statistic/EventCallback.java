/*
 * Receives each statistic event as a type string plus a JSONObject payload.
 */
package com.bytedance.geckox.statistic;

import org.json.JSONObject;

public interface EventCallback {
    void onEvent(String type, JSONObject obj);
}
