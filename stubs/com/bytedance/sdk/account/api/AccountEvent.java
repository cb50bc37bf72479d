// Stand-in for the passport (sign-in) SDK (outside code): a change of the session: TYPE_LOGIN, TYPE_LOGOUT or TYPE_SESSION_EXPIRED.
package com.bytedance.sdk.account.api;

public class AccountEvent {
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_LOGOUT = 1;
    public static final int TYPE_SESSION_EXPIRED = 2;

    public final int type;
    /** Whether the change the event reports went through. */
    public final boolean success;

    public AccountEvent(int type) {
        this(type, true);
    }

    public AccountEvent(int type, boolean success) {
        this.type = type;
        this.success = success;
    }
}
