// Stand-in for the passport (sign-in) SDK (outside code): the answer to a passport request.
package com.bytedance.sdk.account.api.response;

import org.json.JSONObject;

public class AccountResponse {
    public boolean success;
    public int errorCode;
    public String errorMsg;
    public int domain;
    public JSONObject rawResult;

    public AccountResponse(boolean success, int errorCode) {
        this.success = success;
        this.errorCode = errorCode;
    }

    /** Marks the response as refused with the given code and message. */
    public void refuse(int code, String message) {
        success = false;
        errorCode = code;
        errorMsg = message;
    }
}
