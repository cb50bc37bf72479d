// Stand-in for the passport (sign-in) SDK (outside code): a third-party account in a user profile.
package com.ss.android.user.platform;

public class PlatformAccount {
    public String platform;
    public String profileImageUrl;
    public String platformScreenName;
    public String platformUid;
}
