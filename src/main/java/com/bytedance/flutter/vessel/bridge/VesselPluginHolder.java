/*
 * Value object that registerPlugin publishes per registrar, exposing the route plugin and the
 * bridge it built. Its fields are package-private so that the manager fills them directly.
 */
package com.bytedance.flutter.vessel.bridge;

import com.bytedance.flutter.vessel.route.RouteAppPlugin;
import com.bytedance.transbridgefluimpl.spec.flutter.FlutterBridgeImpl;

public class VesselPluginHolder {

    RouteAppPlugin routeAppPlugin;

    FlutterBridgeImpl flutterBridge;

    public FlutterBridgeImpl getFlutterBridge() {
        return flutterBridge;
    }

    public RouteAppPlugin getRouteAppPlugin() {
        return routeAppPlugin;
    }
}
