// Stand-in for the session token SDK of the passport (outside code): callback of ending an expired session: b when it ended, a when it failed.
package com.ss.android.token.a;

public interface a_2 {
    void a(b response);

    void b(b response);
}
