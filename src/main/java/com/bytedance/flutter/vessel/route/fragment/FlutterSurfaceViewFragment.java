/*
 * Supplies the base fragment with a surface-view Flutter view built from the route, params and
 * dill path parsed in onCreate. The typed reference stays available through getFlutterSurfaceView,
 * and setRunImmediately(false) leaves startup to the base onFlutterViewCreated.
 */
package com.bytedance.flutter.vessel.route.fragment;

import com.bytedance.flutter.vessel.route.viewbuilder.DynamicFlutterSurfaceView;
import com.bytedance.flutter.vessel.route.viewbuilder.FlutterViewBuilder;
import com.bytedance.flutter.vessel.route.viewbuilder.IDynamicFlutterView;

public class FlutterSurfaceViewFragment extends BaseFlutterFragment {

    protected DynamicFlutterSurfaceView mFlutterSurfaceView;

    @Override
    protected IDynamicFlutterView createFlutterView() {
        mFlutterSurfaceView = new FlutterViewBuilder(getActivity())
                .setRoute(mRoute)
                .setParams(mParams)
                .setDynamicDillPath(mDynamicDillPath)
                .setRunImmediately(false)
                .buildSurfaceView();
        return mFlutterSurfaceView;
    }

    /**
     * Null until onCreateView has called createFlutterView.
     */
    public DynamicFlutterSurfaceView getFlutterSurfaceView() {
        return mFlutterSurfaceView;
    }
}
