/*
 * Collects options for a dynamic Flutter view and builds either the surface or the texture
 * variant. Each build makes sure Flutter is initialized, creates the view with the route and
 * params, then configView applies an optional dill path, ties the view to a lifecycle, runs the
 * app and hides the view until its route's first frame. The setters return the builder for
 * chaining; by default the app runs at once and the view starts transparent, but it is not
 * destroyed with the lifecycle.
 */
package com.bytedance.flutter.vessel.route.viewbuilder;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.flutter.vessel.support.LifecycleObserverImpl;
import com.bytedance.flutter.vessel.support.LifecycleObserverWrapper;
import com.bytedance.flutter.vessel.support.LifecycleWrapper;

import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterNativeView;

import java.lang.reflect.Method;

public class FlutterViewBuilder {
	private Context mContext;
	private String mDynamicDillPath;
	private boolean mIsDestroyView = false;
	private boolean mIsRunImmediately = true;
	private boolean mIsTransparentBeforeFirstFrame = true;
	private LifecycleWrapper mLifecycle;
	private Object mParams;
	private PluginRegisterCallback mPluginRegisterCallback;
	private String mRoute;

	public FlutterViewBuilder(Context context) {
		mContext = context;
	}

	/**
	 * Steps run in this order: dill update, lifecycle observer, runApp, then the transparency
	 * callback.
	 */
	private void configView(final IDynamicFlutterView dynamicFlutterView) {
		if (!TextUtils.isEmpty(mDynamicDillPath)) {
			try {
				// Looks up updateNative(String) by reflection; any failure, including the method
				// not existing, is printed and configuration goes on.
				final Method method = FlutterNativeView.class.getMethod("updateNative", String.class);
				method.invoke(dynamicFlutterView.getFlutterNativeView(), mDynamicDillPath);
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}

		// The observer forwards start, pause and stop one to one and maps resume to onPostResume;
		// create and any events are ignored.
		if (mLifecycle != null) {
			mLifecycle.addObserver(new LifecycleObserverWrapper(new LifecycleObserverImpl() {
				@Override
				public void onCreate() {

				}

				@Override
				public void onStart() {
					dynamicFlutterView.onStart();
				}

				@Override
				public void onResume() {
					dynamicFlutterView.onPostResume();
				}

				@Override
				public void onPause() {
					dynamicFlutterView.onPause();
				}

				@Override
				public void onStop() {
					dynamicFlutterView.onStop();
				}

				@Override
				public void onDestroy() {
					// Reads the builder's field when destroy happens, so setDestroyView called
					// after building still takes effect.
					if (mIsDestroyView) {
						dynamicFlutterView.destroy();
					}
				}

				@Override
				public void onAny() {

				}
			}));
		}


		// When false, the caller must call runApp on the view for the app to start and the route
		// to be pushed.
		if (mIsRunImmediately) {
			dynamicFlutterView.runApp(mPluginRegisterCallback);
		}

		// If the route's first frame never comes, for example when navigation fails, alpha stays
		// at 0 and the view stays invisible.
		if (mIsTransparentBeforeFirstFrame) {
			dynamicFlutterView.setAlpha(0);
			dynamicFlutterView.addRouteFirstFrameCallback(new RouteFirstFrameCallback() {
				@Override
				public void onRouteFirstFrame() {
					dynamicFlutterView.setAlpha(1);
				}
			});
		}
	}

	public DynamicFlutterSurfaceView buildSurfaceView() {
		// Flutter must finish initializing before a view is constructed.
		FlutterMain.ensureInitializationComplete(mContext.getApplicationContext(), null);
		DynamicFlutterSurfaceView dynamicFlutterView = new DynamicFlutterSurfaceView(mContext, mRoute, mParams);
		configView(dynamicFlutterView);
		return dynamicFlutterView;
	}

	public DynamicFlutterTextureView buildTextureView() {
		FlutterMain.ensureInitializationComplete(mContext.getApplicationContext(), null);
		DynamicFlutterTextureView dynamicFlutterView = new DynamicFlutterTextureView(mContext, mRoute, mParams);
		configView(dynamicFlutterView);
		return dynamicFlutterView;
	}

	public FlutterViewBuilder setDestroyView(boolean isDestroyView) {
		mIsDestroyView = isDestroyView;
		return this;
	}

	public FlutterViewBuilder setDynamicDillPath(String path) {
		mDynamicDillPath = path;
		return this;
	}

	public FlutterViewBuilder setLifecycle(Object lifecycle) {
		// Any other object, a raw lifecycle for example, is wrapped in a new LifecycleWrapper.
		if (lifecycle instanceof LifecycleWrapper) {
			mLifecycle = (LifecycleWrapper) lifecycle;
		} else {
			mLifecycle = new LifecycleWrapper(lifecycle);
		}
		return this;
	}

	public FlutterViewBuilder setParams(Object params) {
		mParams = params;
		return this;
	}

	public FlutterViewBuilder setPluginRegisterCallback(PluginRegisterCallback callback) {
		mPluginRegisterCallback = callback;
		return this;
	}

	public FlutterViewBuilder setRoute(String route) {
		mRoute = route;
		return this;
	}

	public FlutterViewBuilder setRunImmediately(boolean isRunImmediately) {
		mIsRunImmediately = isRunImmediately;
		return this;
	}

	public FlutterViewBuilder setTransparentBeforeFirstFrame(boolean isTransparentBeforeFirstFrame) {
		mIsTransparentBeforeFirstFrame = isTransparentBeforeFirstFrame;
		return this;
	}
}
