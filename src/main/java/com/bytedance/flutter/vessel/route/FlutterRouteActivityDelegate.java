/*
 * Supplies the route activity's delegate for the SurfaceView form of the Flutter view: it passes
 * the Surface view type to the base delegate and returns mFlutterView cast to FlutterView.
 */
package com.bytedance.flutter.vessel.route;

import android.app.Activity;

import io.flutter.view.FlutterView;

/**
 * The route activity's part on a FlutterView (SurfaceView).
 */
public class FlutterRouteActivityDelegate extends BaseFlutterRouteDelegate implements FlutterView.Provider {
    public FlutterRouteActivityDelegate(Activity activity) {
        super(activity, FlutterViewTransHelper.ViewType.Surface);
    }

    @Override
    public FlutterView getFlutterView() {
        return (FlutterView) mFlutterView;
    }
}
