// Stand-in for the URL parameter helper of the monitor SDK (outside code), written from its caller.
package com.bytedance.net.url.params;

import android.net.Uri;
import android.util.Pair;

import java.util.List;

public final class UrlProcessor {
    private UrlProcessor() {
    }

    /** Moves the URL's query parameters into params, in order, and returns the URL without its query. */
    public static String processUrl(String url, List<Pair<String, String>> params) {
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            for (String value : uri.getQueryParameters(name)) {
                params.add(new Pair<>(name, value));
            }
        }
        return uri.buildUpon().clearQuery().build().toString();
    }
}
