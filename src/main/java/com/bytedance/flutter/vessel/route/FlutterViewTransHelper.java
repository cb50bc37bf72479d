/*
 * Lets callers drive either Flutter view type through a plain View. Each method checks the runtime
 * class and forwards to the FlutterTextureView or FlutterView method, and for any other view does
 * nothing or returns null.
 */
package com.bytedance.flutter.vessel.route;

import android.view.View;

import com.bytedance.flutter.vessel.utils.ReflectUtils;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterRunArguments;
import io.flutter.view.FlutterTextureView;
import io.flutter.view.FlutterView;

/**
 * Provide a adapter layer between {@link FlutterView} {@link FlutterTextureView}
 */

public class FlutterViewTransHelper {

    /**
     * Chooses the class FlutterViewManager creates: Surface gives FlutterView, anything else gives
     * FlutterTextureView.
     */
    public enum ViewType {
        Surface, Texture
    }

    public static void runFromBundle(View flutterView, FlutterRunArguments arguments) {
        if (flutterView instanceof FlutterTextureView) {
            ((FlutterTextureView) flutterView).runFromBundle(arguments);
        } else if (flutterView instanceof FlutterView) {
            ((FlutterView) flutterView).runFromBundle(arguments);
        }
    }

    /**
     * Returns null for views of neither type, which FlutterViewManager.destroyFlutterView checks
     * before use.
     */
    public static FlutterPluginRegistry getPluginRegistry(View flutterView) {
        if (flutterView instanceof FlutterTextureView) {
            return ((FlutterTextureView) flutterView).getPluginRegistry();
        } else if (flutterView instanceof FlutterView) {
            return ((FlutterView) flutterView).getPluginRegistry();
        }
        return null;
    }

    /**
     * Returns null for other views; FlutterViewManager passes the result to a reflective
     * updateNative call and to onViewDestroy.
     */
    public static FlutterNativeView getFlutterNativeView(View flutterView) {
        if (flutterView instanceof FlutterTextureView) {
            return ((FlutterTextureView) flutterView).getFlutterNativeView();
        } else if (flutterView instanceof FlutterView) {
            return ((FlutterView) flutterView).getFlutterNativeView();
        }
        return null;
    }

    public static void detachActivity(View flutterView) {
        if (flutterView instanceof FlutterTextureView) {
            ((FlutterTextureView) flutterView).detachActivity();
        } else if (flutterView instanceof FlutterView) {
            // FlutterView's detachActivity is invoked reflectively by name, whereas the texture
            // view's is called directly.
            ReflectUtils.invokeMethod(FlutterView.class, "detachActivity", flutterView);
        }

    }

    public static void destroy(View flutterView) {
        if (flutterView instanceof FlutterTextureView) {
            ((FlutterTextureView) flutterView).destroy();
        } else if (flutterView instanceof FlutterView) {
            ((FlutterView) flutterView).destroy();
        }
    }
}
