// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers: the
// network client. The app hands it an initializer and its config once (h); the initializer gives the
// HTTP client that every RequestTask made by i(url) is sent through.
package com.ss.android.p.a;

import com.ss.android.p.a.f.a;
import com.ss.android.ttnet.api.RequestTask;

public final class d {
    private static final d INSTANCE = new d();
    private volatile com.ss.android.p.a.g.e httpClient;

    private d() {
    }

    public static d f() {
        return INSTANCE;
    }

    public void h(a initializer, com.ss.android.p.a.e.d config) {
        initializer.a(config);
        this.httpClient = initializer.b();
    }

    /** A new request to this URL. */
    public static RequestTask i(String url) {
        return new RequestTask(url);
    }

    /** The client requests are sent through; null until h() ran. */
    public com.ss.android.p.a.g.e getHttpClient() {
        return httpClient;
    }
}
