// Stand-in for the passport (sign-in) SDK (outside code): the answer to a sign-in or bind with a third-party platform.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.platform.ConnectedPlatformInfo;
import com.bytedance.sdk.account.user.LoginResponse;

public class AuthResponse extends AccountResponse {
    public LoginResponse userInfo;
    public String authToken;
    public String sharkTicket;
    public String profileKey;
    public String notLoginTicket;
    public String verifyTicket;
    public String description;
    public String dialogTips;
    public long applyTime;
    public String avatarUrl;
    public String nickName;
    public long time;
    public String token;
    public ConnectedPlatformInfo connectedPlatformInfo;

    public AuthResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }

    public String getProfileKey() {
        return profileKey;
    }
}
