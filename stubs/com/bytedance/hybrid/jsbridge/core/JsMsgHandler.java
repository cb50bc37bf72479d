// Stand-in for the hybrid JS bridge SDK (outside code): the host's handler of calls no registered
// method takes; false when it has no such method either.
package com.bytedance.hybrid.jsbridge.core;

import org.json.JSONObject;

public interface JsMsgHandler {
    boolean handleMsg(JsMsg msg, JSONObject result) throws Exception;
}
