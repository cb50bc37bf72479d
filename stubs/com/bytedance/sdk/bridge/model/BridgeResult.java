// Stand-in for the JS bridge SDK (outside code): the answer a bridge method sends back to the page.
package com.bytedance.sdk.bridge.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeResult {
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_ERROR = 0;
    public static final int CODE_NO_PRIVILEGE = -1;
    public static final int CODE_METHOD_NOT_FOUND = -2;
    public static final int CODE_PARAMS_ERROR = -3;

    private final int code;
    private final String message;
    private final JSONObject data;

    private BridgeResult(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static BridgeResult createSuccessResult() {
        return new BridgeResult(CODE_SUCCESS, "success", null);
    }

    public static BridgeResult createSuccessResult(JSONObject data) {
        return new BridgeResult(CODE_SUCCESS, "success", data);
    }

    public static BridgeResult createSuccessResult(JSONObject data, String message) {
        return new BridgeResult(CODE_SUCCESS, message, data);
    }

    public static BridgeResult createErrorResult() {
        return new BridgeResult(CODE_ERROR, "failed", null);
    }

    public static BridgeResult createErrorResult(String message) {
        return new BridgeResult(CODE_ERROR, message, null);
    }

    public static BridgeResult createNoPrivilegeResult(String methodName) {
        return new BridgeResult(CODE_NO_PRIVILEGE, "no privilege to call " + methodName, null);
    }

    public static BridgeResult createMethodNotFoundResult(String methodName) {
        return new BridgeResult(CODE_METHOD_NOT_FOUND, "method not found: " + methodName, null);
    }

    public static BridgeResult createParamsErrorResult(String message) {
        return new BridgeResult(CODE_PARAMS_ERROR, message, null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }

    /** The params the page's callback receives: code, msg and data. */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", message);
            json.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
