/*
 * Placeholder context where every instance equals every other.
 */
package com.bytedance.sdk.bytebridge.base.context;

import org.jetbrains.annotations.Nullable;

/**
 * 默认值
 */
public final class DefaultBridgeContext implements BridgeContext2 {

    @Override
    public boolean equals(@Nullable Object other) {
        // Equality depends only on the type, so any two DefaultBridgeContext objects are equal.
        return other != null && other instanceof DefaultBridgeContext;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with that type-only equality.
        return 1;
    }
}
