// Stand-in for the socialbase downloader SDK (outside code), written from its callers.
package com.ss.android.socialbase.downloader.model;

/** An extra header sent with a download. */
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
