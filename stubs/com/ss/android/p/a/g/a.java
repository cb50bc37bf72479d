// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers: a
// streamed download running on a worker thread.
package com.ss.android.p.a.g;

public interface a {
}
