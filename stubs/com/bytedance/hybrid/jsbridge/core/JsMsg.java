// Stand-in for the hybrid JS bridge SDK (outside code): one call a page sent.
package com.bytedance.hybrid.jsbridge.core;

import org.json.JSONObject;

public class JsMsg {
    public final String func;
    public final JSONObject params;
    public final String callbackId;

    public JsMsg(String func, JSONObject params, String callbackId) {
        this.func = func;
        this.params = params == null ? new JSONObject() : params;
        this.callbackId = callbackId;
    }
}
