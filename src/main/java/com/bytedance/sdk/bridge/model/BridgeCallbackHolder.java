package com.bytedance.sdk.bridge.model;

import androidx.annotation.Nullable;

/**
 * A mutable box whose callback may be assigned or cleared later.
 */
public class BridgeCallbackHolder {
    @Nullable
    public BridgeCallback callback;
}
