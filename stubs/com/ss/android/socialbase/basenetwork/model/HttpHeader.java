// Stand-in for the base network utilities of the socialbase SDK (outside code), written from their callers.
package com.ss.android.socialbase.basenetwork.model;

/** One header of a request or response. */
public class HttpHeader {
    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
