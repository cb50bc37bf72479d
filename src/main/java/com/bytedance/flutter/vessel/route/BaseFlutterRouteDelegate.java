/*
 * Drives one route activity's Flutter page through the activity's lifecycle. The Flutter view
 * itself is kept by FlutterViewManager under a token, so it can outlive the activity. onCreate
 * sets everything up and asks RouteAppPlugin to push the route. The route channel may not be ready
 * yet, so onRouteChannelReady and onHotRestart retry through the same tryNavigateToRoute. The
 * answer arrives in RouteResult, which either hides the cover and starts the page's appearance or
 * finishes the activity. mRoutePushed and mResumed tie these steps together, and plugin-registry
 * and activity-result calls pass straight to the view's registry.
 */
package com.bytedance.flutter.vessel.route;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.flutter.vessel.utils.FlutterHelper;
import com.bytedance.flutter.vessel.utils.RouteUtils;

import io.flutter.app.FlutterActivityEvents;
import io.flutter.app.FlutterPluginRegistry;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterRunArguments;
import io.flutter.view.FlutterTextureView;
import io.flutter.view.FlutterView;

import java.util.HashMap;
import java.util.Map;

/**
 * What a route activity of the first embedding does with its Flutter view, whichever kind it is:
 * take the view kept for the intent's view token (running its bundle and registering the app's
 * plugins the first time), show it under a cover until the route is shown, push the intent's route
 * over the route channel once that is ready, report the page's lifecycle, and hand the view back to
 * FlutterViewManager when the page is gone.
 */
abstract class BaseFlutterRouteDelegate implements FlutterActivityEvents, PluginRegistry, RouteAppPlugin.IRouteCallback {
    /**
     * Intents with a missing or empty token all share the one view kept under this token.
     */
    private static final String DEFAULT_VIEW_TOKEN = "defaultActivity";

    protected final Activity mActivity;
    private final FlutterViewTransHelper.ViewType mViewType;
    protected View mFlutterView;
    private ImageView mCoverView;
    private String mRoute;
    private Object mParams;
    private String mViewToken;
    private String mUniqueRouteName;
    /**
     * Set once the route has been sent. It stops a second push and gates showPage in onPostResume
     * and popFlutter in onDestroy.
     */
    private boolean mRoutePushed;
    /**
     * True from onResume to onPause; RouteResult starts the page's appearance only while it is
     * true.
     */
    private boolean mResumed;
    private PageLifecycleManager mPageLifecycleManager;

    BaseFlutterRouteDelegate(Activity activity, FlutterViewTransHelper.ViewType viewType) {
        mActivity = activity;
        mViewType = viewType;
    }

    /** The engine switches an intent asks for (boolean extras such as "trace-startup"). */
    public static String[] getArgsFromIntent(Intent intent) {
        return FlutterShellArgs.fromIntent(intent).toArray();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = mActivity.getIntent();
        mRoute = intent.getStringExtra(RouteConstants.EXTRA_ROUTE);
        mViewToken = intent.getStringExtra(RouteConstants.EXTRA_VIEW_TOKEN);
        if (TextUtils.isEmpty(mViewToken)) {
            mViewToken = DEFAULT_VIEW_TOKEN;
        }
        // Only a Map extra is used. A missing extra, or one of another type such as a String,
        // becomes an empty map, so the route always gets a map.
        Object params = intent.getExtras() == null ? null : intent.getExtras().get(RouteConstants.EXTRA_PARAMS);
        mParams = params instanceof Map ? params : new HashMap<String, Object>();
        mUniqueRouteName = RouteUtils.getUniqueRouteName(mRoute, mActivity);
        // The engine must be initialized, with any switches from the intent, before a view is
        // obtained or a bundle path is found.
        FlutterMain.ensureInitializationComplete(mActivity.getApplicationContext(), getArgsFromIntent(intent));
        // Checked before obtainFlutterView, which keeps a view for the token. This tells a fresh
        // view from a reused one, so the generated plugins are registered only once per kept view.
        boolean created = FlutterViewManager.instance().getFlutterView(mViewToken) == null;
        mFlutterView = FlutterViewManager.instance().obtainFlutterView(mActivity, mViewToken, mUniqueRouteName,
                intent.getStringExtra(RouteConstants.EXTRA_DYNAMIC_DILL_PATH), mViewType);
        FlutterNativeView nativeView = FlutterViewTransHelper.getFlutterNativeView(mFlutterView);
        // The kept view is attached to this activity every time, since an earlier activity may
        // have used it.
        nativeView.attachViewAndActivity(mFlutterView, mActivity);
        // A reused view already runs its app, so the bundle's main is started only on a view that
        // is not running yet.
        if (!nativeView.isApplicationRunning()) {
            FlutterRunArguments arguments = new FlutterRunArguments();
            arguments.bundlePath = FlutterMain.findAppBundlePath(mActivity.getApplicationContext());
            arguments.entrypoint = "main";
            FlutterViewTransHelper.runFromBundle(mFlutterView, arguments);
        }
        if (created) {
            FlutterHelper.callGeneratedPluginRegistrant(getPluginRegistry());
        }
        // A view can have only one parent, so one still inside an earlier page's container is
        // taken out first; adding it otherwise throws.
        if (mFlutterView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mFlutterView.getParent()).removeView(mFlutterView);
        }
        FrameLayout container = new FrameLayout(mActivity);
        container.addView(mFlutterView);
        mCoverView = new ImageView(mActivity);
        mCoverView.setImageDrawable(getLaunchScreenDrawableFromActivityTheme());
        mCoverView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added after the Flutter view, so the FrameLayout draws the cover on top until
        // hideCoverView hides it.
        container.addView(mCoverView);
        mActivity.setContentView(container);
        mPageLifecycleManager = new PageLifecycleManager(mUniqueRouteName, getPluginRegistry());
        AppLifecycleManager.addAppLifecycleListener(mActivity, getPluginRegistry());
        RouteAppPlugin plugin = RouteAppPlugin.getRouteAppPluginFromRegistry(getPluginRegistry());
        if (plugin != null) {
            // Registered under the unique route name, so the plugin can call this delegate back
            // for this route.
            plugin.registerRouteCallback(mUniqueRouteName, this);
        }
        // If the channel is not ready yet, nothing is sent now; onRouteChannelReady calls this
        // again later.
        tryNavigateToRoute();
    }

    private void tryNavigateToRoute() {
        RouteAppPlugin plugin = RouteAppPlugin.getRouteAppPluginFromRegistry(getPluginRegistry());
        // All four must hold: not yet pushed, a non-empty route, a plugin in the registry and a
        // ready channel. With an empty route nothing is pushed, so onPostResume and onDestroy also
        // skip their route calls.
        if (!mRoutePushed && !TextUtils.isEmpty(mRoute) && plugin != null && plugin.isRouteChannelReady()) {
            mRoutePushed = true;
            plugin.navigateTo(mRoute, mUniqueRouteName, mParams, new RouteResult());
        }
    }

    FlutterPluginRegistry getPluginRegistry() {
        // Read from the current view on every call, so it always follows mFlutterView.
        return FlutterViewTransHelper.getPluginRegistry(mFlutterView);
    }

    public View getCoverView() {
        return mCoverView;
    }

    /** The activity theme's window background, shown until the route's page is shown. */
    public Drawable getLaunchScreenDrawableFromActivityTheme() {
        // The attributes are recycled in finally, after the drawable is taken, so they are
        // released even if getDrawable throws.
        TypedArray attributes = mActivity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        try {
            return attributes.getDrawable(0);
        } finally {
            attributes.recycle();
        }
    }

    public String getUniqueRouteName() {
        return mUniqueRouteName;
    }

    /** Whether the Flutter view shows this page now: it is this activity's and the activity is resumed. */
    public boolean isViewActive() {
        // A view kept under a shared token may have been created with another activity as its
        // context. In that case this is false even while this activity is resumed.
        return mResumed && mFlutterView != null && mFlutterView.getContext() == mActivity;
    }

    @Override
    public void hideCoverView() {
        if (mCoverView != null) {
            mCoverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishPage(Map<String, Object> params) {
        mActivity.finish();
    }

    @Override
    public void onHotRestart() {
        // Clearing the flag lets the same route be pushed again, and the push happens at once if
        // the channel is ready.
        mRoutePushed = false;
        tryNavigateToRoute();
    }

    @Override
    public void onRouteChannelReady() {
        tryNavigateToRoute();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Hands a lifecycle step to whichever kind of Flutter view the page has. */
    private static void lifecycle(View flutterView, String step) {
        // Both view kinds take the same four steps. Any step other than the first three counts as
        // onStop, and a view of any other kind gets none.
        if (flutterView instanceof FlutterTextureView) {
            FlutterTextureView view = (FlutterTextureView) flutterView;
            if ("onStart".equals(step)) {
                view.onStart();
            } else if ("onPostResume".equals(step)) {
                view.onPostResume();
            } else if ("onPause".equals(step)) {
                view.onPause();
            } else {
                view.onStop();
            }
        } else if (flutterView instanceof FlutterView) {
            FlutterView view = (FlutterView) flutterView;
            if ("onStart".equals(step)) {
                view.onStart();
            } else if ("onPostResume".equals(step)) {
                view.onPostResume();
            } else if ("onPause".equals(step)) {
                view.onPause();
            } else {
                view.onStop();
            }
        }
    }

    @Override
    public void onStart() {
        lifecycle(mFlutterView, "onStart");
    }

    @Override
    public void onResume() {
        // Only marks the page as resumed; the view itself resumes in onPostResume.
        mResumed = true;
    }

    @Override
    public void onPostResume() {
        lifecycle(mFlutterView, "onPostResume");
        RouteAppPlugin plugin = RouteAppPlugin.getRouteAppPluginFromRegistry(getPluginRegistry());
        // Before the first push there is nothing to show, and the push's own RouteResult handles
        // the first appearance. Later resumes ask the plugin to show the page again.
        if (mRoutePushed && plugin != null) {
            plugin.showPage(mUniqueRouteName, new RouteResult());
        }
    }

    @Override
    public void onPause() {
        mResumed = false;
        // The page is told it disappears before its view pauses.
        mPageLifecycleManager.onDisappear();
        lifecycle(mFlutterView, "onPause");
    }

    @Override
    public void onStop() {
        lifecycle(mFlutterView, "onStop");
    }

    @Override
    public void onDestroy() {
        RouteAppPlugin plugin = RouteAppPlugin.getRouteAppPluginFromRegistry(getPluginRegistry());
        // The route is popped only if it was pushed, so a page that never reached the channel
        // sends nothing.
        if (plugin != null && mRoutePushed) {
            plugin.popFlutter(mUniqueRouteName);
        }
        mPageLifecycleManager.onDestroy();
        // The view leaves this container before it is handed back, so a later page can add it to
        // its own container.
        if (mFlutterView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mFlutterView.getParent()).removeView(mFlutterView);
        }
        // Returns the view to FlutterViewManager under the same token and route name that were
        // used to obtain it.
        FlutterViewManager.instance().onPageDestroyed(mViewToken, mUniqueRouteName);
    }

    /** Back leaves the page; the route is popped when the page is destroyed. */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        getPluginRegistry().onNewIntent(intent);
    }

    @Override
    public void onUserLeaveHint() {
        getPluginRegistry().onUserLeaveHint();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results and permission answers go to the kept view's plugins, which report
        // whether one of them handled the call.
        return getPluginRegistry().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return getPluginRegistry().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        return getPluginRegistry().registrarFor(pluginKey);
    }

    @Override
    public boolean hasPlugin(String key) {
        return getPluginRegistry().hasPlugin(key);
    }

    @Override
    public <T> T valuePublishedByPlugin(String pluginKey) {
        return getPluginRegistry().valuePublishedByPlugin(pluginKey);
    }

    /** The route's page is shown (true): the cover goes and the page appears; otherwise the page closes. */
    private class RouteResult implements MethodChannel.Result {
        @Override
        public void success(Object result) {
            // Only a Boolean true counts as shown. null, false or any other value, such as the
            // string "true", finishes the activity.
            if (Boolean.TRUE.equals(result)) {
                hideCoverView();
                // If the answer comes while the activity is paused, no appearance starts now. The
                // next onPostResume sends showPage, and that call's RouteResult starts it then.
                if (mResumed) {
                    mPageLifecycleManager.onAppear();
                }
            } else {
                mActivity.finish();
            }
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // A failed or unhandled call ends the page, just as a false answer does.
            mActivity.finish();
        }

        @Override
        public void notImplemented() {
            mActivity.finish();
        }
    }
}
