/*
 * Appends the page's hash code to the route. A null page throws, and a null route yields "null_"
 * plus the hash.
 */
package com.bytedance.flutter.vessel.utils;

/**
 * Route names that tell pages of the same route apart.
 */
public class RouteUtils {
    /**
     * The route joined to the identity of the page hosting it, e.g. "/home_12345".
     */
    public static String getUniqueRouteName(String route, Object page) {
        return route + "_" + page.hashCode();
    }
}
