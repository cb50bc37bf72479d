package com.bytedance.flutter.vessel.route;

import android.content.Context;

import java.util.Map;

/**
 * Receives routes that are to be handled natively rather than by Flutter.
 */
public interface INativeRouteHandler {
    /**
     * Handle native route.
     * @param context context used to start activity or do something.
     * @param route route name.
     * @param args route args.
     */
    public void handleNativeRoute(Context context, String route, Map<String, Object> args);
}
