/*
 * Routes a URL to the SchemeHandler registered for its scheme, using a lazily created singleton.
 * The map is concurrent, and lookups lowercase the scheme, so entries are found only under
 * lowercase keys.
 */
package com.bytedance.ep.web.scheme;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SchemeRegistry {

    private Map<String, SchemeHandler> handlers = new ConcurrentHashMap<>();

    private static class SingletonHolder {
        private static SchemeRegistry INSTANCE = new SchemeRegistry();
    }

    public static SchemeRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SchemeRegistry() {

    }

    private SchemeHandler findHandler(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return null;
        }

        return handlers.get(scheme.toLowerCase());
    }

    public boolean canHandle(String url) {
        SchemeHandler handler = findHandler(url);
        if (handler == null) {
            return false;
        }
        // A registered handler can still refuse the URL, so a match on scheme alone does not yield
        // true.
        return handler.canHandle(url);
    }

    public boolean handle(Context context, String url) {
        SchemeHandler handler = findHandler(url);
        if (handler == null) {
            return false;
        }
        // Does not call canHandle first; callers such as SchemeRouter check it beforehand.
        return handler.handle(context, url);
    }
}
