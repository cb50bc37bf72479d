package com.bytedance.sdk.bridge.js.spec;

import org.jetbrains.annotations.Nullable;

public interface JsResultListener {

    void onResult(int index, @Nullable String jsonMessage);
}
