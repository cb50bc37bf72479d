/*
 * A lazily created singleton handler for string params, built through the holder class's static
 * initialisation on the first getInstance call.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.interceptor.AbsBridgeHandler;

public class AuthDispatcher extends AbsBridgeHandler<String> {
    private static class InstanceHolder {
        private static AuthDispatcher instance = new AuthDispatcher();
    }

    public static AuthDispatcher getInstance() {
        return InstanceHolder.instance;
    }
}
