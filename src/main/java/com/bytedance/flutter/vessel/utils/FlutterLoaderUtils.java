/*
 * Returns the engine's FlutterLoader from FlutterInjector, directly when isOneOneTwoVersion is set
 * and by reflection otherwise. If the class is not found, the stack trace is printed and null is
 * returned, so callers must handle null.
 */
package com.bytedance.flutter.vessel.utils;

import com.bytedance.flutter.vessel.VesselEnvironment;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.loader.FlutterLoader;

public class FlutterLoaderUtils {
    public static FlutterLoader getFlutterLoader() {
        if (VesselEnvironment.isOneOneTwoVersion) {
            return FlutterInjector.instance().flutterLoader();
        } else {
            try {
                final Class<?> flutterLoaderInjector = Class.forName("io.flutter.FlutterInjector");
                // instance() is static, so it is invoked without a target object; its result is
                // then the receiver for flutterLoader().
                Object instance = ReflectUtils.invokeMethod(flutterLoaderInjector, "instance");
                return (FlutterLoader) ReflectUtils.invokeMethod(flutterLoaderInjector, "flutterLoader", instance);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
