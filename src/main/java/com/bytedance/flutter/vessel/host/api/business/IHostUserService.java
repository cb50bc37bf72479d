package com.bytedance.flutter.vessel.host.api.business;

import android.app.Activity;

import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;

/**
 * host App user service information
 */
public interface IHostUserService {

    /**
     * check if the current user is login
     */
    boolean isLogin(JsonObject options);

    /**
     * login the user in the host App
     */
    void login(Activity activity, Calls.RCallBack<String> rCallBack);

    /**
     * the user information object
     */
    UserModel getUserInfo();
}
