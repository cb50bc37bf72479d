// Stand-in for the passport (sign-in) SDK (outside code): the session on this device. It starts and
// stays signed out unless the app's own server hands it a user (saveUser); it keeps that user in the app's preferences.
package com.bytedance.sdk.account.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.account.api.AccountEvent;
import com.bytedance.sdk.account.api.AccountEventListener;
import com.bytedance.sdk.account.api.MessageProvider;
import com.bytedance.sdk.account.user.LoginResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountSession {
    private static AccountSession instance;

    private final SharedPreferences prefs;
    private final List<AccountEventListener> listeners = new CopyOnWriteArrayList<>();

    private AccountSession(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("passport_session", Context.MODE_PRIVATE);
    }

    public static synchronized AccountSession getInstance(Context context) {
        if (instance == null) {
            instance = new AccountSession(context);
        }
        return instance;
    }

    /** The session once any caller has made it, else null. */
    public static synchronized AccountSession current() {
        return instance;
    }

    public static MessageProvider createPlatformAPI(Context context) {
        return new PlatformApi(context);
    }

    public boolean isLogin() {
        return getUserId() != 0 && !TextUtils.isEmpty(getSessionKey());
    }

    public long getUserId() {
        return prefs.getLong("user_id", 0);
    }

    public String getSecUserId() {
        return prefs.getString("sec_user_id", "");
    }

    public String getSessionKey() {
        return prefs.getString("session_key", "");
    }

    public void addListener(AccountEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountEventListener listener) {
        listeners.remove(listener);
    }

    /** The account service's name for addListener. */
    public void g(AccountEventListener listener) {
        addListener(listener);
    }

    /** The account service's name for saveUser. */
    public void f(LoginResponse user) {
        saveUser(user);
    }

    /** Keeps the user the app's server answered with; null changes nothing. */
    public void saveUser(LoginResponse user) {
        if (user == null) {
            return;
        }
        prefs.edit()
                .putLong("user_id", user.userId)
                .putString("sec_user_id", user.secUserId)
                .putString("session_key", user.sessionKey)
                .apply();
        notifyListeners(AccountEvent.TYPE_LOGIN);
    }

    public void clear(int eventType) {
        prefs.edit().clear().apply();
        notifyListeners(eventType);
    }

    private void notifyListeners(int type) {
        AccountEvent event = new AccountEvent(type);
        for (AccountEventListener listener : listeners) {
            listener.onAccountEvent(event);
        }
    }
}
