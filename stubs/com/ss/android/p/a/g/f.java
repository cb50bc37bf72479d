// Stand-in for the TTNet request SDK (com.ss.android.ttnet, outside code), written from its callers: an
// open streamed response: a header (a), the status (d), the body (c), close (b) and cancel.
package com.ss.android.p.a.g;

import java.io.IOException;
import java.io.InputStream;

public interface f {
    String a(String headerName);

    void b();

    InputStream c() throws IOException;

    void cancel();

    int d() throws IOException;
}
