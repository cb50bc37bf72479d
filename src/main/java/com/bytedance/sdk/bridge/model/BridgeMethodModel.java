package com.bytedance.sdk.bridge.model;

import com.bytedance.sdk.bridge.SubscriberMethod;

/**
 * A SubscriberMethod that also carries a BridgeMethodHandler.
 */
public class BridgeMethodModel extends SubscriberMethod {
    private BridgeMethodHandler handler;

    public BridgeMethodHandler getHandler() {
        return handler;
    }

    protected BridgeMethodModel() {
        // Every superclass constructor argument is passed as null.
        super(null, null, null, null, null);
    }
}
