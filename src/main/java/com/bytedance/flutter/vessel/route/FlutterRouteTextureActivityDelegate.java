/*
 * This is the texture form of the surface delegate. It passes the Texture view type to the base
 * delegate and, as a FlutterTextureView.Provider, returns mFlutterView cast to FlutterTextureView.
 */
package com.bytedance.flutter.vessel.route;

import android.app.Activity;

import io.flutter.view.FlutterTextureView;

/**
 * The route activity's part on a FlutterTextureView.
 */
public class FlutterRouteTextureActivityDelegate extends BaseFlutterRouteDelegate implements FlutterTextureView.Provider {
    public FlutterRouteTextureActivityDelegate(Activity activity) {
        super(activity, FlutterViewTransHelper.ViewType.Texture);
    }

    @Override
    public FlutterTextureView getFlutterView() {
        return (FlutterTextureView) mFlutterView;
    }
}
