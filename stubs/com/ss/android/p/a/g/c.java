// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers: the
// callback of a streamed download on a worker thread: failure (a) or the open response (b).
package com.ss.android.p.a.g;

public interface c {
    void a(Throwable error);

    void b(b response);
}
