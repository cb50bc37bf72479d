// Stand-in for the passport (sign-in) SDK (outside code): the account a platform is already bound to, in a bind conflict.
package com.bytedance.sdk.account.platform;

public class ConnectedPlatformInfo {
    public String screenName;
    public String avatarUrl;
    public String lastLoginTime;
    public String mobile;
    public String platformScreenNameCurrent;
    public String platformScreenNameConflict;
}
