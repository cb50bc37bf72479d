/*
 * Adapts the host account service to the Flutter user API, fetching the service from the manager
 * on every call. getUserInfo copies the current user's fields into the one UserModel held by this
 * object and returns that same instance, so each call overwrites what earlier callers received.
 * Login results go to a callback: success as the user info's string form, and failure or cancel as
 * errors built from the second message string.
 */
package com.bytedance.flutter.vessel_extra;

import android.app.Activity;

import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.serviceapi.hostimpl.account.BdpAccountService;
import com.bytedance.bdp.serviceapi.hostimpl.account.listener.BdpLoginCallback;
import com.bytedance.bdp.serviceapi.hostimpl.account.model.BdpUserInfo;
import com.bytedance.flutter.vessel.common.VesselRuntimeException;
import com.bytedance.flutter.vessel.host.api.business.IHostUserService;
import com.bytedance.flutter.vessel.host.api.business.UserModel;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;

public class HostUserImpl implements IHostUserService {
  private BdpAccountService getBdpAccountService() {
    return (BdpAccountService) BdpManager.getInst().getService(
        BdpAccountService.class);
  }
  
  UserModel userModel = new UserModel();

  /**
   * Copies field by field, so any UserModel field not listed here keeps whatever value it already
   * had.
   */
  private void transformToUserModel(BdpUserInfo sourceData, UserModel targetModel) {
    targetModel.authInfo = sourceData.authInfo;
    targetModel.avatarUrl = sourceData.avatarUrl;
    targetModel.country = sourceData.country;
    targetModel.did = sourceData.did;
    targetModel.gender = sourceData.gender;
    targetModel.isLogin = sourceData.isLogin;
    targetModel.isVerified = sourceData.isVerified;
    targetModel.language = sourceData.language;
    targetModel.nickName = sourceData.nickName;
    targetModel.phoneNum = sourceData.phoneNum;
    targetModel.secUID = sourceData.secUID;
    targetModel.sessionId = sourceData.sessionId;
    targetModel.userId = sourceData.userId;
  }

  @Override
  public UserModel getUserInfo() {
    BdpUserInfo bdpUserInfo = getBdpAccountService().getUserInfo();
    transformToUserModel(bdpUserInfo, userModel);
    return userModel;
  }

  @Override
  public boolean isLogin(JsonObject params) {
    // Reads the login flag from a fresh user info fetch; params is not used.
    return getBdpAccountService().getUserInfo().isLogin;
  }

  @Override
  public void login(Activity activity, final Calls.RCallBack<String> callBack) {
    getBdpAccountService().login(activity, new BdpLoginCallback() {
      @Override
      public void onSuccess(BdpUserInfo userInfo) {
        callBack.onResult(userInfo.toString());
      }

      @Override
      public void onFail(String errMsg, String errMsg2) {
        callBack.onError(new VesselRuntimeException(errMsg2));
      }

      @Override
      public void onCancel(String s, String s1) {
        callBack.onError(new VesselRuntimeException("onCancel: " + s1));
      }
    });
  }
}
