// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers: the
// configuration the app hands the client with its initializer.
package com.ss.android.p.a.e;

public abstract class d {
}
