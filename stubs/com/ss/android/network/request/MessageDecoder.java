// Stand-in for the log-sending request SDK (outside code): makes a request to a URL.
package com.ss.android.network.request;

public final class MessageDecoder {
    private MessageDecoder() {
    }

    public static HttpRequest newRequest(String url) {
        return new HttpRequest(url);
    }
}
