// Stand-in for the web offline SDK (falconx, outside code), written from its callers.
package com.bytedance.falconx.utils;

import android.webkit.WebResourceResponse;

import java.io.InputStream;

public final class WebResourceUtils {
    private WebResourceUtils() {
    }

    /** A 200 response for the WebView with the stream as body; CORS is open so pages on any host can read it. */
    public static WebResourceResponse buildResponse(String mimeType, String encoding, InputStream data) {
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        java.util.Map<String, String> headers = new java.util.HashMap<>();
        headers.put("Access-Control-Allow-Origin", "*");
        response.setResponseHeaders(headers);
        return response;
    }
}
