package com.bytedance.sdk.bridge.model;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lets a handler send back a result and reach the host Activity, which may be absent.
 */
public interface BridgeCallback {
    void respond(@NotNull BridgeResult result);

    @Nullable
    Activity getActivity();
}
