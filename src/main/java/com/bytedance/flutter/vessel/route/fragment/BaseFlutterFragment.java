/*
 * Hosts a Flutter page inside a fragment. The arguments packed by applyArguments are read back in
 * onCreate into the route, params and dill path. onCreateView asks the subclass for the view,
 * registers plugins and calls onFlutterViewCreated, which starts the app by default.
 * onActivityCreated then ties the page and app lifecycle managers to the view's plugin registry.
 * The start, resume, pause and stop callbacks are forwarded to the view without a null check, so
 * onCreateView must have run first. onDestroy pops the route and then tears the view down.
 */
package com.bytedance.flutter.vessel.route.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.flutter.vessel.monitor.IPageInfo;
import com.bytedance.flutter.vessel.monitor.detail.PageLaunchMonitor;
import com.bytedance.flutter.vessel.route.AppLifecycleManager;
import com.bytedance.flutter.vessel.route.PageLifecycleManager;
import com.bytedance.flutter.vessel.route.viewbuilder.IDynamicFlutterView;
import com.bytedance.flutter.vessel.support.Fragment;
import com.bytedance.flutter.vessel.support.NonNull;
import com.bytedance.flutter.vessel.support.Nullable;
import com.bytedance.flutter.vessel.utils.AdsLandingPagePatch;

import io.flutter.plugin.common.PluginRegistry;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseFlutterFragment extends Fragment implements IPageInfo {

    protected PageLifecycleManager mPageLifecycleManager;

    protected IDynamicFlutterView mDynamicFlutterView;

    protected String mRoute;

    protected Object mParams;

    protected String mDynamicDillPath;

    /**
     * The keys here must match the ones onCreate reads; a null params value is stored as null and
     * later replaced by an empty map.
     */
    public static void applyArguments(BaseFlutterFragment fragment, String route, Serializable params, String dynamicDillPath) {
        Bundle bundle = new Bundle();
        bundle.putString("route", route);
        bundle.putSerializable("params", params);
        bundle.putString("package_dill_path", dynamicDillPath);
        fragment.setArguments(bundle);
    }

    @Override
    public String getPageId() {
        // Empty when the fragment had no arguments or no route key.
        return mRoute != null ? mRoute : "";
    }

    @Override
    public String getDillPluginName() {
        return "";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on onCreateView having already assigned mDynamicFlutterView, since it is
        // dereferenced here without a check.
        mPageLifecycleManager = new PageLifecycleManager(mDynamicFlutterView.getUniqueRouteName(), mDynamicFlutterView.getPluginRegistry());
        AppLifecycleManager.addAppLifecycleListener(getActivity(), mDynamicFlutterView.getPluginRegistry());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, mRoute, mParams and mDynamicDillPath all stay null.
        if (getArguments() != null) {
            mRoute = getArguments().getString("route");
            mParams = getArguments().getSerializable("params");
            // Any params that are not a Map, for example a String, are discarded for an empty
            // HashMap, so the (Map) cast below holds.
            if (mParams == null || !(mParams instanceof Map)) {
                mParams = new HashMap<>();
            }
            // Null when the key is absent; subclasses hand it to the view builder unchanged.
            mDynamicDillPath = getArguments().getString("package_dill_path");
            // 路由开始加载的时间戳
            mParams = PageLaunchMonitor.notifyOnCreate((Map) mParams, mRoute, this);
            /*广告落地页补充信息*/
            AdsLandingPagePatch.appendAdsLandingPagePatch(getActivity(), mRoute, mParams, false);
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two timestamps bracket view creation, plugin registration and onFlutterViewCreated
        // together.
        PageLaunchMonitor.recordTimestamp(mRoute, "start_create_container");

        mDynamicFlutterView = createFlutterView();
        PluginRegistry pluginRegistry = mDynamicFlutterView.getPluginRegistry();
        // Plugins are registered before onFlutterViewCreated, so they are in place before the
        // default runApp call.
        onRegisterPlugins(pluginRegistry);

        onFlutterViewCreated();

        PageLaunchMonitor.recordTimestamp(mRoute, "end_create_container");
        return (View) mDynamicFlutterView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The view is null if onCreateView never ran, and then only onFragmentDestroy is called.
        if (mDynamicFlutterView != null) {
            PageLaunchMonitor.notifyOnDestroy(mRoute, mDynamicFlutterView.isRoutePushed());
            // The route is popped before onFragmentDestroy destroys the view.
            mDynamicFlutterView.popCurrentRoute();
        }
        onFragmentDestroy();
    }

    protected abstract IDynamicFlutterView createFlutterView();

    protected void onFlutterViewCreated() {
        // This default starts the app with a null argument; the built-in subclasses build with
        // setRunImmediately(false), so they rely on this call.
        mDynamicFlutterView.runApp(null);
    }

    protected void onFragmentDestroy() {
        if (mDynamicFlutterView != null) {
            // Undoes the listener added in onActivityCreated, keyed by the same registry.
            AppLifecycleManager.removeAppLifecycleListener(mDynamicFlutterView.getPluginRegistry());
            mDynamicFlutterView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mDynamicFlutterView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is forwarded as onPostResume rather than as a plain resume.
        mDynamicFlutterView.onPostResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mDynamicFlutterView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mDynamicFlutterView.onStop();
    }

    /**
     * Empty hook, called once per onCreateView before the app is started.
     */
    protected void onRegisterPlugins(PluginRegistry pluginRegistry) {
    }

}
