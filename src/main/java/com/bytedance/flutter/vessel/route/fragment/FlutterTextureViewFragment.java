/*
 * Supplies the base fragment with a texture-view Flutter view built from the route, params and
 * dill path parsed in onCreate. The typed reference stays available through getFlutterTextureView,
 * and setRunImmediately(false) leaves startup to the base onFlutterViewCreated.
 */
package com.bytedance.flutter.vessel.route.fragment;

import com.bytedance.flutter.vessel.route.viewbuilder.DynamicFlutterTextureView;
import com.bytedance.flutter.vessel.route.viewbuilder.FlutterViewBuilder;
import com.bytedance.flutter.vessel.route.viewbuilder.IDynamicFlutterView;

public class FlutterTextureViewFragment extends BaseFlutterFragment {

    protected DynamicFlutterTextureView mFlutterTextureView;

    @Override
    protected IDynamicFlutterView createFlutterView() {
        mFlutterTextureView = new FlutterViewBuilder(getActivity())
                .setRoute(mRoute)
                .setParams(mParams)
                .setDynamicDillPath(mDynamicDillPath)
                .setRunImmediately(false)
                .buildTextureView();
        return mFlutterTextureView;
    }

    /**
     * Null until onCreateView has called createFlutterView.
     */
    public DynamicFlutterTextureView getFlutterTextureView() {
        return mFlutterTextureView;
    }
}
