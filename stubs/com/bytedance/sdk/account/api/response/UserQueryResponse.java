// Stand-in for the passport (sign-in) SDK (outside code): the answer to a query about a user (cancelled account, captcha).
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.mobile.query.IUserQueryObj;

public class UserQueryResponse extends AccountResponse {
    public IUserQueryObj userQueryData;

    public UserQueryResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }

    public boolean needCaptcha() {
        return userQueryData != null && userQueryData.getCaptcha() != null;
    }
}
