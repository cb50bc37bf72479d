/*
 * Runs when a view's route shows its first frame.
 */
package com.bytedance.flutter.vessel.route.viewbuilder;

public interface RouteFirstFrameCallback {
	void onRouteFirstFrame();
}
