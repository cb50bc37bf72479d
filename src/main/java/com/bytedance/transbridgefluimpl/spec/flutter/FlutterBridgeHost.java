/*
 * A BridgeHost bound to one Flutter channel: outgoing events become channel method invocations
 * named after the event, and disposal also detaches the channel's call handler.
 */
package com.bytedance.transbridgefluimpl.spec.flutter;

import android.app.Activity;
import android.view.View;

import com.bytedance.channel.MessageChannel;
import com.bytedance.transbridge.core.IBridgeHost;
import com.bytedance.transbridgefluimpl.host.BridgeHost;
import com.google.gson.JsonElement;

public class FlutterBridgeHost extends BridgeHost {

    private MessageChannel mChannel;

    FlutterBridgeHost(Activity activity, View view, MessageChannel method) {
        super(activity, view);
        this.mChannel = method;
    }

    @Override
    public void dispose() {
        super.dispose();
        if (mChannel != null) {
            // Clearing the handler stops the channel from dispatching further calls into the
            // disposed host.
            mChannel.setMethodCallHandler(null);
        }
    }

    @Override
    public <T> void sendEvent(String name, Object model, IBridgeHost.EventCodec<T> translator) {
        if (this.mChannel != null) {
            // The translator is not applied and the model reaches the channel unchanged, so the
            // JSON overload below also sends its JsonElement as is.
            this.mChannel.invokeMethod(name, model);
        }
    }

    @Override
    public void sendEvent(String name, JsonElement eventParams) {
        sendEvent(name, eventParams, BridgeHost.codec);
    }
}
