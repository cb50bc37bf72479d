// Stand-in for the transbridge core SDK (outside code): one method the bridge answers, and its kind.
package com.bytedance.transbridge.core;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.util.EnumSet;

public interface IBridgeMethod {
    Single<IBridgeResult> call(IBridgeContext context, String method, JsonObject params);

    EnumSet<MethodType> getType();

    enum MethodType {
        PUBLIC,
        PROTECTED,
        PRIVATE,
        TYPED
    }
}
