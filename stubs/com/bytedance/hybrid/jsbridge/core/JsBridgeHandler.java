// Stand-in for the hybrid JS bridge SDK (outside code): a method pages may call by name; what it puts in
// result goes back to the page.
package com.bytedance.hybrid.jsbridge.core;

import org.json.JSONObject;

public interface JsBridgeHandler {
    void call(JsMsg msg, JSONObject result) throws Exception;
}
