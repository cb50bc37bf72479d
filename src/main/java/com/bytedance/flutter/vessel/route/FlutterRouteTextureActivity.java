/*
 * Hosts a Flutter texture view page and hands almost every lifecycle callback, plugin-registry
 * query and route callback to one FlutterRouteTextureActivityDelegate built with the activity.
 * Back press and activity result reach the superclass only when the delegate returns false. The
 * other callbacks call super before or after the delegate in a fixed order. Protected hooks let
 * subclasses change the transition drawable, cover view, launch transition and frame-shown
 * handling. onStop is routed through the static onStopWithTransitionFix, which runs the normal
 * stop and may then force a pre-draw pass.
 */
package com.bytedance.flutter.vessel.route;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.monitor.IPageInfo;
import com.bytedance.flutter.vessel.support.AppCompatActivity;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import io.flutter.app.FlutterActivityEvents;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterTextureView;

import java.util.Map;

import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

public class FlutterRouteTextureActivity extends AppCompatActivity implements
        FlutterTextureView.Provider, PluginRegistry, RouteAppPlugin.IRouteCallback, IPageInfo {

    /**
     * The four fields below are the same delegate object seen through different interfaces. The
     * casts run during construction, so the delegate class must implement
     * FlutterTextureView.Provider, PluginRegistry and RouteAppPlugin.IRouteCallback, or creating
     * the activity throws ClassCastException.
     */
    private final FlutterRouteTextureActivityDelegate delegate = new FlutterRouteTextureActivityDelegate(this);
    private final FlutterActivityEvents eventDelegate = delegate;
    private final FlutterTextureView.Provider viewProvider = (FlutterTextureView.Provider) eventDelegate;
    private final PluginRegistry pluginRegistry = (PluginRegistry) viewProvider;
    private final RouteAppPlugin.IRouteCallback routeCallback = (RouteAppPlugin.IRouteCallback) pluginRegistry;

    /**
     * The default transition drawable is the launch-screen drawable that the delegate reads from
     * the activity theme; subclasses may override this and the neighbouring protected hooks.
     */
    protected Drawable getTransitionScreenDrawable() {
        return delegate.getLaunchScreenDrawableFromActivityTheme();
    }

    protected boolean showCoverViewWhenFinish() {
        return true;
    }

    protected void onFrameShown() {
    }

    @Override
    public void finishPage(Map<String, Object> extras) {
        delegate.finishPage(extras);
    }

    protected final View getCoverView() {
        return delegate.getCoverView();
    }

    @Override
    public FlutterTextureView getFlutterView() {
        return viewProvider.getFlutterView();
    }

    @Override
    public String getDillPluginName() {
        return "";
    }

    @Override
    public String getPageId() {
        // The page id comes from the shared app info map under flt_pid. A missing map or key
        // yields an empty string, while a key mapped to null yields the text "null" through
        // String.valueOf.
        Map<String, String> common = VesselEnvironment.getCommonAppInfo();
        if (common != null && common.containsKey("flt_pid")) {
            return String.valueOf(common.get("flt_pid"));
        }
        return "";
    }

    public String getUniquePageName() {
        return delegate.getUniqueRouteName();
    }

    protected boolean useLaunchTransition() {
        return false;
    }

    @Override
    public final boolean hasPlugin(String key) {
        return pluginRegistry.hasPlugin(key);
    }

    @Override
    public void hideCoverView() {
        delegate.hideCoverView();
    }

    protected boolean isViewActive() {
        return delegate.isViewActive();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The delegate restores its state before the superclass restores view state;
        // onSaveInstanceState below likewise lets the delegate write first.
        delegate.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The delegate gets the first chance, and only an unhandled result (false) falls through
        // to the superclass implementation.
        if (!eventDelegate.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!eventDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        eventDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Super runs first here and in onStart, onResume, onPostResume, onPause and
        // onConfigurationChanged, so the delegate sees base state already updated.
        super.onCreate(savedInstanceState);
        eventDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Teardown flips the order: the delegate releases its Flutter state before the superclass
        // destroy runs.
        eventDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHotRestart() {
        routeCallback.onHotRestart();
    }

    @Override
    public void onLowMemory() {
        eventDelegate.onLowMemory();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onNewIntent(Intent intent) {
        // Only the delegate receives the new intent; the superclass is not called, as the lint
        // suppression above acknowledges.
        eventDelegate.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventDelegate.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        eventDelegate.onPostResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        eventDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventDelegate.onResume();
    }

    @Override
    public void onRouteChannelReady() {
        routeCallback.onRouteChannelReady();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        delegate.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventDelegate.onStart();
    }

    @Override
    protected void onStop() {
        // Stopping goes through the static helper so the pre-draw dispatch follows the ordinary
        // stop; calling onStopOriginal directly skips it.
        onStopWithTransitionFix(this);
    }

    public void onStopOriginal() {
        eventDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        eventDelegate.onTrimMemory(level);
    }

    @Override
    public void onUserLeaveHint() {
        eventDelegate.onUserLeaveHint();
    }

    @Override
    public final Registrar registrarFor(String pluginKey) {
        return pluginRegistry.registrarFor(pluginKey);
    }

    @Override
    public final <T> T valuePublishedByPlugin(String pluginKey) {
        return pluginRegistry.valuePublishedByPlugin(pluginKey);
    }

    /**
     * Runs the regular onStop, then forces a pre-draw dispatch on the decor view
     * when the enter-transition crash optimizer is active.
     */
    @TargetClass("android.app.Activity")
    @Insert("onStop")
    public static void onStopWithTransitionFix(FlutterRouteTextureActivity activity) {
        activity.onStopOriginal();
        // Pre-draw listeners are dispatched only when the crash optimizer has a context and the
        // device runs API 21 or later; any throwable is swallowed so stopping never fails because
        // of it.
        if(EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            }catch (Throwable ignore) {}
        }
    }
}
