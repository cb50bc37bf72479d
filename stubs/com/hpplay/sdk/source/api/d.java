// Stand-in for the Lelink cast SDK (outside code): the connect listener.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface d {
    void onConnect(LelinkServiceInfo service);

    void onDisconnect(LelinkServiceInfo service, int what);
}
