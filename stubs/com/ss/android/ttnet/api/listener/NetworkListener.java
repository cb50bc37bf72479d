// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers: a
// listener of the network stack's events, as the app registers them.
package com.ss.android.ttnet.api.listener;

public interface NetworkListener<T> {
}
