// Stand-in for the passport (sign-in) SDK (outside code): the user info requests (check, update, avatar).
// Nothing here can change the user on the passport, so each request is refused.
package com.bytedance.user.info.api;

import com.bytedance.core.common.RequestCallback;
import com.bytedance.core.common.user.info.RemainUpdateTimesResponse;
import com.bytedance.core.common.user.info.avatar.UploadAvatarCallback;
import com.bytedance.core.common.user.info.avatar.UploadAvatarResponse;
import com.bytedance.core.common.user.info.check.DefaultInfoCallback;
import com.bytedance.core.common.user.info.check.DefaultInfoResponse;
import com.bytedance.core.common.user.info.update.UpdateUserInfoCallback;
import com.bytedance.core.common.user.info.update.UpdateUserInfoResponse;
import com.bytedance.sdk.account.api.response.CommonApiResponse;
import com.bytedance.sdk.account.impl.PassportStandIn;

import java.util.Map;

public class InformationApi {
    public void checkDefaultInfo(int scene, DefaultInfoCallback callback) {
        refuse(callback, new DefaultInfoResponse());
    }

    public void getRemainUpdateTimes(String field, String scene, Map<String, String> extra,
                                     RequestCallback<RemainUpdateTimesResponse> callback) {
        refuse(callback, new RemainUpdateTimesResponse());
    }

    public void updateUserInfo(Map<String, String> userInfo, Map<String, String> extra, String[] deleteAttrs,
                               UpdateUserInfoCallback callback) {
        refuse(callback, new UpdateUserInfoResponse());
    }

    public void uploadAvatar(String file, UploadAvatarCallback callback) {
        refuse(callback, new UploadAvatarResponse());
    }

    private static <T extends CommonApiResponse> void refuse(final RequestCallback<T> callback, final T response) {
        response.errorMessage = PassportStandIn.ERROR_MESSAGE;
        if (callback != null) {
            PassportStandIn.post(() -> callback.onError(response, PassportStandIn.ERROR_CODE));
        }
    }
}
