// Stand-in for the router SDK (outside code): opens activities by URL. The app fills the route
// table at start (addRoute: URL -> activity class name); a URL is matched by its host and path,
// with or without one of the app's schemes, and its query parameters become string extras.
// Interceptors run first; a URL with no route goes to the error listener as NOTFOUND.
// Obfuscated calls in the code mend to: i_2.b(context, url) buildRoute; its b() open(), c(n) open(n),
// d(bundle) withParam(bundle), j/k(key, value) withParam; i_2.a addInterceptor; i_2.f init;
// i_2.g / i_2.i RouterIntentHelper.isWrapped / wrap.
package com.bytedance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.bytedance.router.j.a;
import com.bytedance.router.listener.error.ErrorType;
import com.bytedance.router.listener.error.RouteErrorListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SmartRouter {
    private static final Map<String, String> ROUTES = new HashMap<>();
    private static final List<a> INTERCEPTORS = new CopyOnWriteArrayList<>();
    private static final List<String> SCHEMES = new ArrayList<>();
    private static volatile Context appContext;
    private static volatile RouteErrorListener errorListener;

    private SmartRouter() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Sets the app's own scheme; returned config takes the other schemes it answers to. */
    public static Config configRouter(String scheme) {
        synchronized (SCHEMES) {
            SCHEMES.clear();
            SCHEMES.add(scheme);
        }
        return new Config();
    }

    public static void addRoute(String url, String activityClassName) {
        synchronized (ROUTES) {
            ROUTES.put(routeKey(url), activityClassName);
        }
    }

    public static void addInterceptor(a interceptor) {
        INTERCEPTORS.add(interceptor);
    }

    public static void setErrorListener(RouteErrorListener listener) {
        errorListener = listener;
    }

    /** The activity class name the URL opens, or null when no route matches. */
    public static String getRouteTarget(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        synchronized (SCHEMES) {
            if (scheme != null && !SCHEMES.contains(scheme)) {
                return null;
            }
        }
        synchronized (ROUTES) {
            return ROUTES.get(routeKey(url));
        }
    }

    public static RouteBuilder buildRoute(Context context, String url) {
        return new RouteBuilder(context, url);
    }

    static String routeKey(String url) {
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        String key = (host == null ? "" : host) + (path == null ? "" : path);
        if (host == null && uri.getScheme() != null && uri.getSchemeSpecificPart() != null) {
            key = uri.getSchemeSpecificPart();
        }
        int query = key.indexOf('?');
        if (query >= 0) {
            key = key.substring(0, query);
        }
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        while (key.endsWith("/")) {
            key = key.substring(0, key.length() - 1);
        }
        return key;
    }

    public static final class Config {
        public Config withOtherSchemes(String[] schemes) {
            if (schemes != null) {
                synchronized (SCHEMES) {
                    SCHEMES.addAll(java.util.Arrays.asList(schemes));
                }
            }
            return this;
        }
    }

    public static final class RouteBuilder {
        private final Context context;
        private final String url;
        private final Intent extras = new Intent();

        RouteBuilder(Context context, String url) {
            this.context = context != null ? context : appContext;
            this.url = url;
            Uri uri = Uri.parse(url == null ? "" : url);
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    extras.putExtra(name, uri.getQueryParameter(name));
                }
            }
        }

        public RouteBuilder withParam(String key, String value) {
            extras.putExtra(key, value);
            return this;
        }

        public RouteBuilder withParam(String key, boolean value) {
            extras.putExtra(key, value);
            return this;
        }

        public RouteBuilder withParam(String key, int value) {
            extras.putExtra(key, value);
            return this;
        }

        public RouteBuilder withParam(String key, long value) {
            extras.putExtra(key, value);
            return this;
        }

        public RouteBuilder withParam(String key, double value) {
            extras.putExtra(key, value);
            return this;
        }

        public RouteBuilder withParam(String key, Bundle value) {
            extras.putExtra(key, value);
            return this;
        }

        public RouteBuilder withParam(String key, Parcelable value) {
            extras.putExtra(key, value);
            return this;
        }

        public RouteBuilder withParam(String key, Serializable value) {
            extras.putExtra(key, value);
            return this;
        }

        public RouteBuilder withParam(Bundle bundle) {
            if (bundle != null) {
                extras.putExtras(bundle);
            }
            return this;
        }

        public RouteBuilder withString(String key, String value) {
            return withParam(key, value);
        }

        public RouteBuilder withBoolean(String key, boolean value) {
            return withParam(key, value);
        }

        public Intent buildIntent() {
            String target = getRouteTarget(url);
            if (target == null || context == null) {
                return null;
            }
            Intent intent = new Intent().setClassName(context, target).putExtras(extras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }

        /** Opens the route; false when an interceptor took it or no route matches. */
        public boolean open() {
            return open(-1);
        }

        public boolean open(int requestCode) {
            c request = new c(url);
            for (a interceptor : INTERCEPTORS) {
                if (interceptor.b(request) && interceptor.a(context, request)) {
                    return false;
                }
            }
            Intent intent = buildIntent();
            if (intent == null) {
                RouteErrorListener listener = errorListener;
                if (listener != null) {
                    listener.onError(ErrorType.NOTFOUND, new RouteIntent(url, extras), "no route for " + url);
                }
                return false;
            }
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return true;
        }
    }
}
