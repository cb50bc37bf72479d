// Stand-in for the passport (sign-in) SDK (outside code): a third-party account bound to the user.
package com.ss.android.account.model;

import org.json.JSONObject;

public class PlatformAccount {
    public String platform;
    public String profileImageUrl;
    public long expiredTime;
    public long expiresIn;
    public String platformScreenName;
    public long userId;
    public String platformUid;
    public long modifyTime;

    public static PlatformAccount fromJson(String platform, JSONObject json) {
        PlatformAccount account = new PlatformAccount();
        account.platform = platform;
        account.profileImageUrl = json.optString("profile_image_url");
        account.expiredTime = json.optLong("expired_time");
        account.expiresIn = json.optLong("expires_in");
        account.platformScreenName = json.optString("platform_screen_name");
        account.userId = json.optLong("user_id");
        account.platformUid = json.optString("platform_uid");
        account.modifyTime = json.optLong("modify_time");
        return account;
    }
}
