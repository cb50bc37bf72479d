// Stand-in for the passport (sign-in) SDK (outside code): a user profile.
package com.ss.android.user;

import com.ss.android.user.platform.PlatformAccount;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BDAccountUserEntity {
    public long userId;
    public String avatarUrl;
    public String gender;
    public String mobile;
    public String name;
    public String screenName;
    public boolean newUser;
    public String description;
    public String area;
    public String birthday;
    private final Map<String, PlatformAccount> connectedAccounts = new HashMap<>();
    private JSONObject rawJson = new JSONObject();

    public Map<String, PlatformAccount> getConnectedAccounts() {
        return connectedAccounts;
    }

    public JSONObject getRawJson() {
        return rawJson;
    }
}
