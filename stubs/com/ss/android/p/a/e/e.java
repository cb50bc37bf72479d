// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers: a
// handle on a request in flight, given back through RequestTask's reference array.
package com.ss.android.p.a.e;

public interface e {
}
