// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers: what
// the app gives to load the Cronet engine with its adapter; true when it was loaded.
package com.ss.android.ttnet.api.cronet;

public interface CronetDepend {
    boolean a(Object... objects);
}
