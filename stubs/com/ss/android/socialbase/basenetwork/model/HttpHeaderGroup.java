// Stand-in for the base network utilities of the socialbase SDK (outside code), written from their callers.
package com.ss.android.socialbase.basenetwork.model;

import java.util.ArrayList;
import java.util.List;

/** Collects the headers of a response for the caller that asked for them. */
public class HttpHeaderGroup {
    private final List<HttpHeader> headers = new ArrayList<>();

    public void addHeader(HttpHeader header) {
        headers.add(header);
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }
}
