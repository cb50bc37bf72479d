/*
 * A hook contract that takes a bridge context, a method name and JSON params, and answers
 * asynchronously with a single bridge result.
 */
package com.bytedance.transbridgefluimpl.hooks;

import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.google.gson.JsonObject;

import io.reactivex.Single;

public interface IGhostHook {

    /**
     * call when bridge ghost pos called
     */
    Single<IBridgeResult> onGhostHooks(IBridgeContext context, String method, JsonObject params) ;

}
