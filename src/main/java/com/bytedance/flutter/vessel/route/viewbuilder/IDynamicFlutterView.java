/*
 * Lists what FlutterViewBuilder.configView and route handling call on a built view: lifecycle
 * forwarding, running the app, pushing and popping a route, first-frame callbacks and alpha.
 */
package com.bytedance.flutter.vessel.route.viewbuilder;

import android.view.ViewParent;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterRunArguments;

/**
 * 作为 FlutterSurfaceView 和 FlutterTextureView 的公共接口层，用来抹平两者的差异
 */
public interface IDynamicFlutterView {
	void addRouteFirstFrameCallback(RouteFirstFrameCallback routeFirstFrameCallback);

	void destroy();

	FlutterNativeView getFlutterNativeView();

	/**
	 * getParent, setAlpha and the FlutterView methods are met by inheritance in implementers
	 * extending FlutterView.
	 */
	ViewParent getParent();

	FlutterPluginRegistry getPluginRegistry();

	String getUniqueRouteName();

	boolean isRoutePushed();

	void onStart();

	void onPostResume();

	void onPause();

	void onStop();

	void popCurrentRoute();

	void runApp(PluginRegisterCallback pluginRegisterCallback);

	void runFromBundle(FlutterRunArguments flutterRunArguments);

	void setAlpha(float alpha);

	void tryNavigateToRoute();
}
