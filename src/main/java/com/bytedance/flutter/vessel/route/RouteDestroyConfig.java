/*
 * Holds how long a route is kept before it is destroyed, in milliseconds, with one general default
 * and one spawn-engine default.
 */
package com.bytedance.flutter.vessel.route;

public class RouteDestroyConfig {

    /**
     * These defaults are static but not final, so any code can reassign them.
     */
    public static RouteDestroyConfig DEFAULT_CONFIG = new RouteDestroyConfig(10 * 1000);// destroy after 10 seconds

    public static RouteDestroyConfig DEFAULT_SPAWN_CONFIG = new RouteDestroyConfig(1000);// destroy after 1 seconds

    private final long retainTimeMillis;

    public RouteDestroyConfig(long retainTimeMillis) {
        this.retainTimeMillis = retainTimeMillis;
    }

    public long getRetainTimeMillis() {
        return retainTimeMillis;
    }
}
