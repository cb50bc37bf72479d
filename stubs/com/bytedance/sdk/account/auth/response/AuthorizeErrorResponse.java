// Stand-in for the passport (sign-in) SDK (outside code): a third-party platform's refusal to authorize.
package com.bytedance.sdk.account.auth.response;

import android.os.Bundle;

public class AuthorizeErrorResponse {
    public String errorCode;
    public String errorMsg;
    public Bundle extras;

    public AuthorizeErrorResponse(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
