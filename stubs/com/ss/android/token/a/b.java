// Stand-in for the session token SDK of the passport (outside code): the outcome of ending an expired session.
package com.ss.android.token.a;

public class b {
    public final boolean success;
    public final String reason;

    public b(boolean success, String reason) {
        this.success = success;
        this.reason = reason;
    }
}
