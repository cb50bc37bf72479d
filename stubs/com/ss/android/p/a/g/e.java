// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers: the
// HTTP client that sends a RequestTask: HEAD (a), POST (b), streamed GET on a worker thread (c) or
// now (d), GET (e).
package com.ss.android.p.a.g;

import com.ss.android.ttnet.api.RequestTask;

public interface e {
    d a(RequestTask request) throws Exception;

    String b(RequestTask request) throws Exception;

    a c(RequestTask request, c callback) throws Exception;

    f d(RequestTask request) throws Exception;

    String e(RequestTask request) throws Exception;
}
