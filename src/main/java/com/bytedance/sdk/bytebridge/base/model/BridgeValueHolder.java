package com.bytedance.sdk.bytebridge.base.model;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable wrapper around one non-null value.
 */
public final class BridgeValueHolder {

    @NotNull
    private Object value;

    public BridgeValueHolder(@NotNull Object value) {
        this.value = value;
    }

    @NotNull
    public final Object getValue() {
        return this.value;
    }
}
