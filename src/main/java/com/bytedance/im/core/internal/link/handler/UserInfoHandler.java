/*
 * Loads one user's profile. getUserInfo sends a PROFILE_GET_INFO request with the user id, without
 * a login check, and forceHttp returns true for this handler. handleResponse builds a UserInfo
 * from four profile fields and passes it to callbackResult, or calls callbackError when any part
 * of the reply is missing.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.UserInfo;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.Profile;
import com.bytedance.im.core.proto.ProfileGetInfoRequestBody;
import com.bytedance.im.core.proto.RequestBody;

public class UserInfoHandler extends IMBaseHandler<UserInfo> {

    /**
     * The only constructor requires a listener.
     */
    public UserInfoHandler(IRequestListener<UserInfo> listener) {
        super(IMCMD.PROFILE_GET_INFO.getValue(), listener);
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable callbackTask) {
        // Here requestItem.isSuccess() runs before the override, the reverse of the block-list
        // handlers. The override is reached only after that first check passes.
        boolean success = requestItem.isSuccess() && isSuccess(requestItem);
        if (success) {
            Profile profile = requestItem.getResponse().body.profile_get_info.profile;
            // The UserInfo is built from nick_name, protrait, basic_ext_info and detail_ext_info,
            // passed in that order.
            UserInfo userInfo = new UserInfo(profile.nick_name, profile.protrait, profile.basic_ext_info, profile.detail_ext_info);
            callbackResult(userInfo);
        } else {
            callbackError(requestItem);
        }
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // Unlike the other handlers, this check starts at the body and does not test requestItem
        // or its response for null.
        return requestItem.getResponse().body != null
                && requestItem.getResponse().body.profile_get_info != null
                && requestItem.getResponse().body.profile_get_info.profile != null;
    }

    public void getUserInfo(int observerId, long userId) {
        ProfileGetInfoRequestBody.Builder requestBody = new ProfileGetInfoRequestBody.Builder()
                .userid(userId);
        sendRequest(observerId,
                new RequestBody.Builder()
                        .profile_get_info(requestBody.build())
                        .build(), null);
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
