// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers: the
// app's initializer of the network stack: it takes the config, then gives the HTTP client.
package com.ss.android.p.a.f;

import com.ss.android.p.a.e.d;
import com.ss.android.p.a.g.e;

public interface a {
    void a(d config);

    e b();
}
