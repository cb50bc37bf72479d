package com.bytedance.sdk.bytebridge.base.model;

import org.jetbrains.annotations.NotNull;

public final class BridgeValueHolder {

    @NotNull
    private Object value;

    @NotNull
    public final Object getValue() {
        return this.value;
    }
}
