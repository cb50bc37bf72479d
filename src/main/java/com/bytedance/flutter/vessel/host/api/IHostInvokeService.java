/*
 * Forwards a named native method call with Gson JSON arguments to the host.
 */
package com.bytedance.flutter.vessel.host.api;

import com.google.gson.JsonElement;

public interface IHostInvokeService {

    void invokeNative(final String method, final JsonElement args);
}
