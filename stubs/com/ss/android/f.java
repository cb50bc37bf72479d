// Stand-in for the passport (sign-in) SDK (outside code): the options of the account SDK, built by the app.
package com.ss.android;

public class f {
    private long userInfoUpdateInterval;

    /** How often, in milliseconds, the signed-in user's info may be refreshed. */
    public f b(long interval) {
        userInfoUpdateInterval = interval;
        return this;
    }

    public long getUserInfoUpdateInterval() {
        return userInfoUpdateInterval;
    }
}
