// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers: the
// result of a HEAD request.
package com.ss.android.p.a.g;

public interface d {
}
