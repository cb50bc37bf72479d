// Stand-in for the passport (sign-in) SDK (outside code): what a user query answered.
package com.bytedance.sdk.account.mobile.query;

import com.bytedance.sdk.account.user.LoginResponse;

import org.json.JSONObject;

public interface IUserQueryObj {
    LoginResponse getUserInfo();

    long getApplyTime();

    String getAvatarUrl();

    String getNickName();

    long getTime();

    String getToken();

    JSONObject getRawResult();

    /** The captcha image (Base64) the passport asks for, or null. */
    String getCaptcha();
}
