/*
 * Handles one JS-invoked method, receiving optional JSON params and a required JsCallback.
 */
package com.bytedance.sdk.bridge.js.delegate;

import com.bytedance.sdk.bridge.js.spec.JsCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface JsMethodDelegate {

    void handle(@Nullable JSONObject params, @NotNull JsCallback callback);
}
