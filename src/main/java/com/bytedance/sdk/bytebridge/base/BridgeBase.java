/*
 * Base type with empty init and release hooks for subclasses to override.
 */
package com.bytedance.sdk.bytebridge.base;

import com.bytedance.sdk.bytebridge.base.model.BridgeResult2;

import org.jetbrains.annotations.NotNull;

public class BridgeBase {

    @NotNull
    public BridgeResult2 createResult() {
        // Builds a new default result on each call.
        return new BridgeResult2.Builder().build();
    }

    public void init() {

    }

    public void release() {

    }
}
