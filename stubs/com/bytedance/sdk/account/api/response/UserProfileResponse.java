// Stand-in for the passport (sign-in) SDK (outside code): the answer to a user profile request.
package com.bytedance.sdk.account.api.response;

public class UserProfileResponse extends AccountResponse {
    private Object userInfo;

    public UserProfileResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }

    public Object getUserInfo() {
        return userInfo;
    }
}
