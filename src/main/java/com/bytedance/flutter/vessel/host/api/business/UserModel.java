/*
 * Holds the host app's user profile in public fields and offers two flat views of it: a
 * string-to-string map for passing values on, and a multi-line text dump for logging or debugging.
 */
package com.bytedance.flutter.vessel.host.api.business;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息Model
 */
public class UserModel {
    // 头像相关
    public String avatarUrl;
    // 昵称相关
    public String nickName;
    public String gender;
    public String language;
    public String country;
    // 是否登录
    public boolean isLogin = false;
    // 用户ID
    public String userId;
    public String secUID;
    public String sessionId;
    public boolean isVerified;
    // 认证信息
    public String authInfo;
    public String phoneNum;
    public String did;

    /**
     * Every field goes in under its own field name, so the map always has thirteen keys. The two
     * booleans become "true" or "false", and null strings stay as null values, which HashMap
     * accepts. For example, an untouched model maps isLogin to "false" and nickName to null.
     */
    public Map<String, String> object2Map() {
        Map<String, String> userMap = new HashMap<>();
        userMap.put("avatarUrl", avatarUrl);
        userMap.put("nickName", nickName);
        userMap.put("gender", gender);
        userMap.put("language", language);
        userMap.put("country", country);
        userMap.put("isLogin", Boolean.toString(isLogin));
        userMap.put("userId", userId);
        userMap.put("secUID", secUID);
        userMap.put("sessionId", sessionId);
        userMap.put("isVerified", Boolean.toString(isVerified));
        userMap.put("authInfo", authInfo);
        userMap.put("phoneNum", phoneNum);
        userMap.put("did", did);
        return userMap;
    }

    @Override
    public String toString() {
        // Fields are joined with the platform line separator, and null strings print as the text
        // null inside the quotes.
        return "BdpUserInfo{" + System.lineSeparator() +
                "avatarUrl='" + avatarUrl + "'," + System.lineSeparator() +
                "nickName='" + nickName + "'," + System.lineSeparator() +
                "gender='" + gender + "'," + System.lineSeparator() +
                "language='" + language + "'," + System.lineSeparator() +
                "country='" + country + "'," + System.lineSeparator() +
                "isLogin=" + isLogin +
                "'," + System.lineSeparator() +
                "userId='" + userId + "'," + System.lineSeparator() +
                "secUID='" + secUID + "'," + System.lineSeparator() +
                "sessionId='" + sessionId + "'," + System.lineSeparator() +
                "isVerified=" + isVerified +
                "'," + System.lineSeparator() +
                "authInfo='" + authInfo + "'," + System.lineSeparator() +
                "phoneNum='" + phoneNum + "'," + System.lineSeparator() +
                "did='" + did + "'," + System.lineSeparator() +
                "}";
    }
}
