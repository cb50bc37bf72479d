// Stand-in for the network library under com.bytedance.frameworks.baselib.network (outside code), written from its callers.
package com.bytedance.frameworks.baselib.network.http.util;

import java.net.URI;
import java.net.URISyntaxException;

public final class UriUtils {
    private UriUtils() {
    }

    /** A URI for the URL; characters URI refuses (spaces, ...) are escaped first. */
    public static URI createUri(String url) throws URISyntaxException {
        try {
            return new URI(url);
        } catch (URISyntaxException e) {
            android.net.Uri parsed = android.net.Uri.parse(url);
            return new URI(parsed.getScheme(), parsed.getAuthority(), parsed.getPath(), parsed.getQuery(), parsed.getFragment());
        }
    }
}
