// Stand-in for the passport (sign-in) SDK (outside code): the signed-in user the passport described.
package com.bytedance.sdk.account.user;

import com.ss.android.account.model.PlatformAccount;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LoginResponse {
    public String countryCode;
    public String email;
    public String mobile;
    public boolean isNewUser;
    public String secUserId;
    public boolean hasPassword;
    public String sessionKey;
    public long userId;
    private final Map<String, PlatformAccount> connects = new HashMap<>();

    public Map<String, PlatformAccount> getConnects() {
        return connects;
    }

    /** Reads the user from a passport answer's "data" object; null when it carries no user id. */
    public static LoginResponse fromJson(JSONObject response) {
        JSONObject data = response == null ? null : response.optJSONObject("data");
        if (data == null || data.optLong("user_id") == 0) {
            return null;
        }
        LoginResponse user = new LoginResponse();
        user.userId = data.optLong("user_id");
        user.secUserId = data.optString("sec_user_id");
        user.sessionKey = data.optString("session_key");
        user.mobile = data.optString("mobile");
        user.email = data.optString("email");
        user.countryCode = data.optString("country_code");
        user.isNewUser = data.optBoolean("new_user");
        user.hasPassword = data.optBoolean("has_password");
        JSONObject connects = data.optJSONObject("connects");
        if (connects != null) {
            for (Iterator<String> it = connects.keys(); it.hasNext(); ) {
                String platform = it.next();
                JSONObject item = connects.optJSONObject(platform);
                if (item != null) {
                    user.connects.put(platform, PlatformAccount.fromJson(platform, item));
                }
            }
        }
        return user;
    }
}
