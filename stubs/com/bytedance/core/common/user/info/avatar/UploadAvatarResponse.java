// Stand-in for the passport (sign-in) SDK (outside code): the answer to an avatar upload.
package com.bytedance.core.common.user.info.avatar;

public class UploadAvatarResponse extends com.bytedance.sdk.account.api.response.CommonApiResponse {
    public String webUri;
}
