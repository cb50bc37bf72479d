// Stand-in for the passport (sign-in) SDK (outside code): whether the user's name and avatar are the defaults.
package com.bytedance.core.common.user.info.check;

public class DefaultInfoResponse extends com.bytedance.sdk.account.api.response.CommonApiResponse {
    private boolean nameValid;
    private boolean avatarValid;
    private boolean show;
    private String name;
    private String avatarUrl;

    public boolean isNameValid() {
        return nameValid;
    }

    public boolean isAvatarValid() {
        return avatarValid;
    }

    public boolean shouldShow() {
        return show;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
