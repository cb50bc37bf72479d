/*
 * A Flutter host Activity that forwards nearly all of its lifecycle, result, permission, route and
 * plugin calls to one FlutterRouteActivityDelegate. Subclasses adjust behaviour through protected
 * hooks such as the transition drawable and frame callbacks. The forwarding order matters: create,
 * start, resume, pause and configuration changes call super first, while stop and destroy hand off
 * to the delegate first, and state save and restore reach the delegate before super. After
 * stopping, it can force a pre-draw pass on the window's view tree.
 */
package com.bytedance.flutter.vessel.route;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.flutter.vessel.monitor.IPageInfo;
import com.bytedance.flutter.vessel.support.AppCompatActivity;
import com.bytedance.flutter.vessel.support.Nullable;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import io.flutter.app.FlutterActivityEvents;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

import java.util.Map;

@SuppressLint("Registered")
public class FlutterRouteActivity extends AppCompatActivity implements FlutterView.Provider, PluginRegistry, RouteAppPlugin.IRouteCallback, IPageInfo {
    /**
     * Created with this activity during field initialisation, before onCreate. The next four
     * fields are the same object typed by each role it plays, so each forwarded call goes through
     * the interface it belongs to.
     */
    private final FlutterRouteActivityDelegate delegate = new FlutterRouteActivityDelegate(this);
    private final FlutterActivityEvents eventDelegate = delegate;
    private final FlutterView.Provider viewProvider = delegate;
    private final PluginRegistry pluginRegistry = delegate;
    private final RouteAppPlugin.IRouteCallback routeCallback = delegate;


    @Override
    public void finishPage(Map<String, Object> params) {
        delegate.finishPage(params);
    }

    protected boolean isAlignmentWithIOSLifecycle() {
        return false;
    }

    protected boolean showCoverViewWhenFinish() {
        return true;
    }

    /**
     * Final, so subclasses can read the delegate's cover view but cannot substitute another.
     */
    protected final View getCoverView() {
        return delegate.getCoverView();
    }

    @Nullable
    protected Drawable getTransitionScreenDrawable() {
        // By default this comes from the launch screen drawable that the delegate reads from the
        // activity theme.
        return delegate.getLaunchScreenDrawableFromActivityTheme();
    }

    /**
     * 获取唯一pageName name，标识当前page
     */
    public String getUniquePageName() {
        return delegate.getUniqueRouteName();
    }

    @Override
    public FlutterView getFlutterView() {
        return viewProvider.getFlutterView();
    }

    protected boolean isViewActive() {
        return delegate.isViewActive();
    }

    /**
     * 是否启用进入动效 <br>
     * {@link #getTransitionScreenDrawable()} <br>
     */
    protected boolean useLaunchTransition() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The delegate handles the result first; the framework default runs only when the delegate
        // reports it unhandled.
        if (!eventDelegate.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as activity results: super runs only when the delegate does not consume the
        // back press.
        if (!eventDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Super runs first so the framework applies the new configuration before Flutter is told.
        super.onConfigurationChanged(newConfig);
        eventDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down before super.onDestroy, while the activity is still fully
        // valid.
        eventDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public final boolean hasPlugin(String key) {
        // The plugin registry methods are final, so lookups always go through the delegate.
        return pluginRegistry.hasPlugin(key);
    }

    /**
     * Container 方法，用于隐藏 coverView
     */
    @Override
    public void hideCoverView() {
        delegate.hideCoverView();
    }

    @Override
    public void onHotRestart() {
        routeCallback.onHotRestart();
    }

    @Override
    public void onLowMemory() {
        // Forwarded without calling super, so only the delegate handles low memory here.
        eventDelegate.onLowMemory();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onNewIntent(Intent intent) {
        // Warning:
        // super.onNewIntent like FlutterActivity is not called here
        // we leave it empty.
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
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The delegate reads its state before super restores the view hierarchy.
        delegate.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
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
        // The delegate writes into the bundle before super saves view state into the same bundle.
        delegate.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventDelegate.onStart();
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onFrameShown() {

    }

    @Override
    protected void onStop() {
        // The delegate is stopped before super.onStop.
        eventDelegate.onStop();
        super.onStop();
        // force a pre-draw pass after stopping to flush the enter transition
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The extra pre-draw pass runs only when EnterTransitionCrashOptimizer has a context
            // and the device is on Lollipop or later. Any throwable is swallowed, so stopping
            // never fails here.
            try {
                getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable e) {
                // ignore
            }
        }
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
    public final <T> T valuePublishedByPlugin(String pluginKey) {
        return pluginRegistry.valuePublishedByPlugin(pluginKey);
    }

    @Override
    public final Registrar registrarFor(String pluginKey) {
        return pluginRegistry.registrarFor(pluginKey);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setDefaultStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 25% black status bar
            window.setStatusBarColor(0x40000000);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Nullable
    @Override
    public String getDillPluginName() {
        // Default IPageInfo values, which subclasses can override.
        return "";
    }

    @Override
    public String getPageId() {
        return "";
    }
}
