/*
 * Hosts a Flutter app in a FlutterView and pushes one named route, with parameters, into it.
 * runApp starts the Dart "main" entrypoint from the app bundle, then tryNavigateToRoute registers
 * this view with the RouteAppPlugin and asks it to navigate once the route channel is ready;
 * onRouteChannelReady retries when the channel comes up. Queued first-frame callbacks run when
 * navigation succeeds, or on the engine's first frame if there is no route or it is already
 * pushed. popCurrentRoute asks the plugin to pop and then clears the pushed flag and the unique
 * name.
 */
package com.bytedance.flutter.vessel.route.viewbuilder;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.monitor.detail.PageLaunchMonitor;
import com.bytedance.flutter.vessel.route.RouteAppPlugin;
import com.bytedance.flutter.vessel.support.Nullable;
import com.bytedance.flutter.vessel.utils.RouteUtils;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StringCodec;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterRunArguments;
import io.flutter.view.FlutterView;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DynamicFlutterSurfaceView extends FlutterView implements RouteAppPlugin.IRouteCallback, IDynamicFlutterView {
	/**
	 * String channel on "flutter/lifecycle"; onPostResume sends the resumed state over it.
	 */
	private final BasicMessageChannel<String> lifecycleMessages;
	/**
	 * Waiting callbacks, run in the order they were added and cleared afterwards, so each
	 * registration fires at most once.
	 */
	private final List<RouteFirstFrameCallback> mRouteFirstFrameCallbacks = new LinkedList<>();
	/**
	 * Set only by RouterResult.success and cleared by popCurrentRoute; it stops tryNavigateToRoute
	 * from pushing the same route twice.
	 */
	private boolean mIsRoutePushed = false;
	private Object mParams;
	private String mRoute;
	/**
	 * Key shared with the plugin for callbacks, navigation and pop, and with PageLaunchMonitor; a
	 * route "home" gives something like "home_12345".
	 */
	private String mUniqueRouteName;

	/**
	 * Leaves route and unique name null, so nothing is pushed unless setRoute is called before
	 * runApp.
	 */
	public DynamicFlutterSurfaceView(Context context) {
		super(context);
		lifecycleMessages = new BasicMessageChannel<>(this, "flutter/lifecycle", StringCodec.INSTANCE);
	}

	public DynamicFlutterSurfaceView(Context context, String route, Object params) {
		super(context);
		lifecycleMessages = new BasicMessageChannel<>(this, "flutter/lifecycle", StringCodec.INSTANCE);
		mRoute = route;
		mParams = params;
		// The hash suffix tells apart two views that show the same route.
		mUniqueRouteName = mRoute + "_" + this.hashCode();
	}

	private void performRouteFirstFrameCallback() {
		for (RouteFirstFrameCallback routeFirstFrameCallback : mRouteFirstFrameCallbacks) {
			routeFirstFrameCallback.onRouteFirstFrame();
		}
		mRouteFirstFrameCallbacks.clear();
	}

	@Override
	public void addRouteFirstFrameCallback(RouteFirstFrameCallback routeFirstFrameCallback) {
		mRouteFirstFrameCallbacks.add(routeFirstFrameCallback);
	}

	@Override
	public String getUniqueRouteName() {
		return mUniqueRouteName;
	}

	@Override
	public boolean isRoutePushed() {
		return mIsRoutePushed;
	}

	@Override
	public void onFirstFrame() {
		super.onFirstFrame();
		// With no route the engine's first frame is enough; with a route the callbacks wait for a
		// successful push, which runs them from RouterResult if it arrives after this frame.
		if (TextUtils.isEmpty(mRoute) || mIsRoutePushed) {
			performRouteFirstFrameCallback();
		}
		PageLaunchMonitor.recordFirstFrame(mUniqueRouteName);
	}

	@Override
	public void onHotRestart() {
		// Re-sends the navigation under the same unique name, without checking mIsRoutePushed and
		// only if the channel is already ready.
		if (TextUtils.isEmpty(mRoute)) {
			return;
		}
		RouteAppPlugin routeAppPlugin = RouteAppPlugin.getRouteAppPluginFromRegistry(getPluginRegistry());
		if (null != routeAppPlugin && routeAppPlugin.isRouteChannelReady()) {
			routeAppPlugin.navigateTo(mRoute, mUniqueRouteName, mParams, new RouterResult());
		}
	}

	@Override
	public void onPostResume() {
		lifecycleMessages.send("AppLifecycleState.resumed");
	}

	@Override
	public void onRouteChannelReady() {
		tryNavigateToRoute();
	}

	@Override
	public void popCurrentRoute() {
		// Only acts if a route may have been pushed, a unique name is left and the native view
		// still exists; a second call does nothing because the name is nulled.
		if ((mIsRoutePushed || !TextUtils.isEmpty(mRoute)) && !TextUtils.isEmpty(mUniqueRouteName) && getFlutterNativeView() != null) {
			RouteAppPlugin routeAppPlugin = RouteAppPlugin.getRouteAppPluginFromRegistry(getPluginRegistry());
			if (null != routeAppPlugin) {
				routeAppPlugin.popFlutter(mUniqueRouteName);
			}
			// State is reset even when no plugin is found in the registry.
			mIsRoutePushed = false;
			mUniqueRouteName = null;
		}
	}

	@Override
	public void runApp(PluginRegisterCallback pluginRegisterCallback) {
		final FlutterRunArguments flutterRunArguments = new FlutterRunArguments();
		flutterRunArguments.bundlePath = FlutterMain.findAppBundlePath(getContext().getApplicationContext());
		flutterRunArguments.entrypoint = "main";
		runFromBundle(flutterRunArguments);

		// Plugins are registered after the bundle starts and before the route push, and only when
		// VesselEnvironment.isOneOneTwoVersion is set.
		if (null != pluginRegisterCallback && VesselEnvironment.isOneOneTwoVersion) {
			pluginRegisterCallback.onPluginRegister(getPluginRegistry());
		}
		tryNavigateToRoute();
	}

	public void setParams(Object params) {
		mParams = params;
	}

	/**
	 * Does not reset mIsRoutePushed, so a new route is only pushed if none was pushed before.
	 */
	public void setRoute(String route) {
		mRoute = route;
		mUniqueRouteName = RouteUtils.getUniqueRouteName(route, this);
	}

	@Override
	public void tryNavigateToRoute() {
		// The callback is registered even when the channel is not ready, so onRouteChannelReady
		// can bring control back here.
		if (!mIsRoutePushed && !TextUtils.isEmpty(mRoute)) {
			RouteAppPlugin routeAppPlugin = RouteAppPlugin.getRouteAppPluginFromRegistry(getPluginRegistry());
			if (null != routeAppPlugin) {
				routeAppPlugin.registerRouteCallback(mUniqueRouteName, this);
				if (routeAppPlugin.isRouteChannelReady()) {
					routeAppPlugin.navigateTo(mRoute, mUniqueRouteName, mParams, new RouterResult());
				}
			}
		}
	}

	@Override
	public boolean onHoverEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void finishPage(Map<String, Object> data) {

	}

	/**
	 * Result of navigateTo; only success changes state, while error and notImplemented leave the
	 * route unpushed and the callbacks queued.
	 */
	class RouterResult implements MethodChannel.Result {
		@Override
		public void success(@Nullable Object result) {
			mIsRoutePushed = true;
			performRouteFirstFrameCallback();
		}

		@Override
		public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {

		}

		@Override
		public void notImplemented() {

		}
	}

	@Override
	public void hideCoverView() {

	}
}
