/*
 * Hook for registering plugins on a started view; both overloads do nothing unless overridden.
 */
package com.bytedance.flutter.vessel.route.viewbuilder;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

public class PluginRegisterCallback {
	/**
	 * DynamicFlutterSurfaceView.runApp calls this overload.
	 */
	public void onPluginRegister(PluginRegistry pluginRegistry) {

	}

	/**
	 * 提供新版本register回调
	 */
	public void onPluginRegister(FlutterEngine flutterEngine, PluginRegistry registry) {
	}
}
