/*
 * Entry point for each incoming bridge call: it wraps the channel's reply object in a context and
 * passes the function name and arguments to the Bridges registry.
 */
package com.bytedance.transbridgefluimpl.spec.flutter;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.channel.MessageChannel;
import com.bytedance.transbridge.core.IBridgeCall;
import com.bytedance.transbridgefluimpl.Bridges;
import com.google.gson.JsonObject;

public class HybridCall extends IBridgeCall.BridgeCallStub {
    @Override
    public void call(@NonNull String funcName, @NonNull JsonObject json, @NonNull View view, @NonNull MessageChannel.MessageDecoder result) {
        // The view can be null despite the annotation, because the global channel's handler is
        // built without one.
        if (view == null) {
            Bridges.getInstance().call(funcName, json, new FlutterBridgeGlobalContext(result));
        } else {
            Bridges.getInstance().call(funcName, json, new FlutterBridgeContext(view, result));
        }
    }
}
