/*
 * Context for calls on the global channel, which has no view; getView throws
 * IllegalArgumentException, and so does the inherited sendEvent.
 */
package com.bytedance.transbridgefluimpl.spec.flutter;

import android.view.View;

import com.bytedance.channel.MessageChannel;

public class FlutterBridgeGlobalContext extends FlutterBridgeContext {
    public FlutterBridgeGlobalContext(MessageChannel.MessageDecoder result) {
        super(null, result);
    }

    @Override
    public View getView() {
        throw new IllegalArgumentException("Global Context Cannot get View.");
    }
}
