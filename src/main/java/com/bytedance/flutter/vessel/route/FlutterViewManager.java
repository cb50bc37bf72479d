/*
 * Keeps one Flutter view per token, shared by every page registered under that token, and decides
 * when the view is destroyed. obtainFlutterView creates or reuses the view, records the page and
 * cancels pending destruction. Once a token has no pages left, onPageDestroyed destroys the view
 * at once, after a retain delay or not at all, according to the RouteDestroyConfig.
 * preCreateFlutterView warms a view up before any page asks for it. Listeners hear about each
 * creation and destruction, and delayed work runs on a main-looper handler whose messages are
 * tagged with a per-token object.
 */
package com.bytedance.flutter.vessel.route;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.flutter.vessel.support.NonNull;
import com.bytedance.flutter.vessel.support.Nullable;
import com.bytedance.flutter.vessel.utils.CpuBoostUtils;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterRunArguments;
import io.flutter.view.FlutterTextureView;
import io.flutter.view.FlutterView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * <b>设计目的</b>：用于统一处理 FlutterView 的生命周期
 * </p>
 */
class FlutterViewManager {

    private final Map<String, View> mFlutterViews = new HashMap<>();

    private final List<RouteAppPlugin.IFlutterViewListener> mFlutterViewListeners = new LinkedList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds one marker object per token string, used as the message obj so
     * removeCallbacksAndMessages cancels only that token's pending destruction; the match needs
     * the same instance every time, which obtainToken guarantees.
     */
    private final Map<String, Object> mTokens = new HashMap<>();

    /**
     * token 和页面的映射关系，一个token对应多个页面。
     */
    private final Map<String, Set<String>> mTokenToPageMap = new HashMap<>();

    /**
     * Teardown order: destroy the route plugin, unhook the registry from app lifecycle events,
     * tell the registry its native view is going, and destroy the view. Only then is the view
     * dropped from the map and listeners notified with the destroyed view. The token's empty page
     * set stays in mTokenToPageMap.
     */
    private void destroyFlutterView(final String token) {
        View flutterView = mFlutterViews.get(token);
        if (flutterView != null) {

            FlutterPluginRegistry pluginRegistry = FlutterViewTransHelper.getPluginRegistry(flutterView);
            if (pluginRegistry != null) {
                RouteAppPlugin plugin = RouteAppPlugin.getRouteAppPluginFromRegistry(pluginRegistry);
                if (plugin != null) {
                    plugin.destroy();
                }
                AppLifecycleManager.removeAppLifecycleListener(pluginRegistry);
                pluginRegistry.onViewDestroy(FlutterViewTransHelper.getFlutterNativeView(flutterView));
            }
            FlutterViewTransHelper.destroy(flutterView);

            mFlutterViews.remove(token);

            for (RouteAppPlugin.IFlutterViewListener listener : mFlutterViewListeners) {
                listener.onFlutterViewDestroyed(token, flutterView);
            }
        }
    }

    static FlutterViewManager instance() {
        return SingletonHolder.sFlutterViewManager;
    }

    private FlutterViewManager() {

    }

    private Object obtainToken(String flutterViewToken) {
        if (mTokens.containsKey(flutterViewToken)) {
            return mTokens.get(flutterViewToken);
        } else {
            Object token = new Object();
            mTokens.put(flutterViewToken, token);
            return token;
        }
    }

    void addFlutterViewListener(RouteAppPlugin.IFlutterViewListener flutterViewListener) {
        mFlutterViewListeners.add(flutterViewListener);
    }

    @Nullable
    View getFlutterView(String token) {
        return mFlutterViews.get(token);
    }

    View obtainFlutterView(Activity activity, final String token, String pageName, String dynamicDillPath, FlutterViewTransHelper.ViewType type) {
        View flutterView = mFlutterViews.get(token);
        if (flutterView == null) {
            if (type == FlutterViewTransHelper.ViewType.Surface) {
                flutterView = new FlutterView(activity, null);
            } else {
                flutterView = new FlutterTextureView(activity, null);
            }
            // A non-empty dill path is applied by calling updateNative reflectively on the new
            // view's native view; a failure is only printed, and the view is still cached and
            // used.
            if(!TextUtils.isEmpty(dynamicDillPath)) {
                try {
                    FlutterNativeView.class.getMethod("updateNative", String.class).invoke(FlutterViewTransHelper.getFlutterNativeView(flutterView), dynamicDillPath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            mFlutterViews.put(token, flutterView);

            for (RouteAppPlugin.IFlutterViewListener listener : mFlutterViewListeners) {
                listener.onFlutterViewCreated(token, flutterView);
            }
        }

        // A null or empty page name, as passed by preCreateFlutterView, still creates the token's
        // page set but adds no page to it.
        Set<String> pageNames = mTokenToPageMap.get(token);
        if (pageNames == null) {
            pageNames = new HashSet<>();
            mTokenToPageMap.put(token, pageNames);
        }
        if (!TextUtils.isEmpty(pageName)) {
            pageNames.add(pageName);
        }

        // Asking for a token again cancels a destruction that onPageDestroyed scheduled, so a page
        // opened within the retain window gets the existing view back.
        mHandler.removeCallbacksAndMessages(obtainToken(token));
        return flutterView;
    }

    void onPageDestroyed(final String token, String pageName) {
        // Tokens without a live view are ignored, so a late or repeated destroy call does nothing.
        if (!mFlutterViews.containsKey(token)) {
            return;
        }

        Set<String> pageNames = mTokenToPageMap.get(token);
        if (pageNames != null) {
            pageNames.remove(pageName);
        }
        if (pageNames != null && pageNames.isEmpty()) {
            RouteDestroyConfig config = null;
            RouteAppPlugin.IDestroyConfigProvider provider = RouteAppPlugin.getDestroyConfigProvider();
            if (provider != null) {
                config = provider.getDestroyConfig(token);
            }
            config = config != null ? config : RouteDestroyConfig.DEFAULT_CONFIG;
            long delayMillis = config.getRetainTimeMillis();
            // The runnable re-checks the page set when it runs, so a page registered meanwhile
            // keeps the view alive even if the message was not cancelled.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Set<String> pages = mTokenToPageMap.get(token);
                    if (pages != null && pages.isEmpty()) {
                        destroyFlutterView(token);
                    }
                }
            };
            // Retain time picks the path. A negative value schedules nothing, so the view stays.
            // Zero destroys it now. A positive value such as 5000 destroys it 5 seconds later
            // unless obtainFlutterView for the token cancels the message first.
            if (delayMillis >= 0) {
                if (delayMillis == 0) {
                    runnable.run();
                } else {
                    Message msg = Message.obtain(mHandler, runnable);
                    msg.obj = obtainToken(token);
                    mHandler.sendMessageDelayed(msg, delayMillis);
                }
            }
        }
    }

    void preCreateFlutterView(final Activity activity, @NonNull final RouteAppPlugin.IPluginRegistrantCallback pluginRegistrantCallback,
                              final FlutterViewTransHelper.ViewType viewType, final String token, final String dynamicDillPath) {
        if (mFlutterViews.containsKey(token)) {
            return;
        }

        // Past the early return, Flutter initialization finishes asynchronously with the launching
        // intent's arguments, and the callback is delivered on the main looper.
        CpuBoostUtils.tryBoost();

        String[] args = FlutterRouteActivityDelegate.getArgsFromIntent(activity.getIntent());

        Handler handler = new Handler(Looper.getMainLooper());

        FlutterMain.ensureInitializationCompleteAsync(activity.getApplicationContext(), args, handler, new Runnable() {
            @Override
            public void run() {
                // Checked again because a page may have obtained a view for this token while
                // initialization was pending.
                if (mFlutterViews.containsKey(token)) {
                    return;
                }
                final View flutterView = obtainFlutterView(activity, token, null, dynamicDillPath, viewType);

                // When the app bundle path is found, the view runs the Dart main entrypoint from
                // it; plugins are then registered and the view is detached from the warming
                // activity.
                String appBundlePath = FlutterMain.findAppBundlePath(activity.getApplicationContext());
                if (appBundlePath != null) {
                    FlutterRunArguments arguments = new FlutterRunArguments();
                    arguments.bundlePath = appBundlePath;
                    arguments.entrypoint = "main";
                    FlutterViewTransHelper.runFromBundle(flutterView, arguments);
                }

                pluginRegistrantCallback.onRegisterPlugins(flutterView);
                FlutterViewTransHelper.detachActivity(flutterView);
            }
        });
    }

    void removeFlutterViewListener(RouteAppPlugin.IFlutterViewListener flutterViewListener) {
        mFlutterViewListeners.remove(flutterViewListener);
    }

    /**
     * The holder class is initialised on first access from instance(), so the single manager is
     * created lazily.
     */
    static class SingletonHolder {
        static FlutterViewManager sFlutterViewManager = new FlutterViewManager();
    }
}
