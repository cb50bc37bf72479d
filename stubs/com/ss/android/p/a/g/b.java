// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers: the
// open response a streamed download on a worker thread hands its callback.
package com.ss.android.p.a.g;

public interface b extends f {
}
