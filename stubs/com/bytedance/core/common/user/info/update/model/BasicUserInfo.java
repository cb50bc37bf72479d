// Stand-in for the passport (sign-in) SDK (outside code): a user's name, avatar and description.
package com.bytedance.core.common.user.info.update.model;

public class BasicUserInfo {
    private String name;
    private String avatarUrl;
    private String description;

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDescription() {
        return description;
    }
}
