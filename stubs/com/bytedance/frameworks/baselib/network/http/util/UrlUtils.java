// Stand-in for the network library under com.bytedance.frameworks.baselib.network (outside code), written from its callers.
package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Splits URLs into their base, path and query parameters. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * Returns (scheme://host[:port], path) and puts the URL's query parameters into params, the last
     * value winning for a repeated name.
     */
    public static Pair<String, String> parseUrl(String url, Map<String, String> params) {
        URI uri = URI.create(url);
        for (String[] pair : queryPairs(uri.getRawQuery())) {
            params.put(pair[0], pair[1]);
        }
        return new Pair<>(base(uri), path(uri));
    }

    /** Like parseUrl, keeping every value of a repeated name. */
    public static Pair<String, String> parseUrlWithMultiValues(String url, Map<String, List<String>> params) {
        URI uri = URI.create(url);
        for (String[] pair : queryPairs(uri.getRawQuery())) {
            List<String> values = params.get(pair[0]);
            if (values == null) {
                values = new ArrayList<>();
                params.put(pair[0], values);
            }
            values.add(pair[1]);
        }
        return new Pair<>(base(uri), path(uri));
    }

    private static String base(URI uri) {
        StringBuilder base = new StringBuilder();
        if (uri.getScheme() != null) {
            base.append(uri.getScheme()).append("://");
        }
        if (uri.getRawAuthority() != null) {
            base.append(uri.getRawAuthority());
        }
        return base.toString();
    }

    private static String path(URI uri) {
        String path = uri.getRawPath();
        return path == null || path.isEmpty() ? "/" : path;
    }

    private static List<String[]> queryPairs(String rawQuery) {
        List<String[]> pairs = new ArrayList<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return pairs;
        }
        for (String part : rawQuery.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int equals = part.indexOf('=');
            String name = equals >= 0 ? part.substring(0, equals) : part;
            String value = equals >= 0 ? part.substring(equals + 1) : "";
            pairs.add(new String[] {decode(name), decode(value)});
        }
        return pairs;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
