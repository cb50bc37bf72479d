/*
 * Connects native Android pages to the Dart routing layer over one MethodChannel that carries
 * calls in both directions. Native code sends navigation, show, pop and lifecycle messages to Dart
 * with invokeMethod, while onMethodCall answers Dart requests: channel readiness, closing or
 * renaming a page, opening a native route, status bar changes and history updates. Each open page
 * registers an IRouteCallback under its route name in mRouteClients, so later Dart calls can reach
 * that page by name; pages whose callback has been garbage-collected are skipped. Static helpers
 * pass engine and view pre-creation to FlutterEngineManager and FlutterViewManager, and can defer
 * that work until the main looper's pending messages are due. The constructor is private, and
 * registerWith is the only code shown that creates instances and binds the channel handler.
 */
package com.bytedance.flutter.vessel.route;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.bridge.VesselBridgeManager;
import com.bytedance.flutter.vessel.bridge.VesselPluginHolder;
import com.bytedance.flutter.vessel.monitor.detail.PageLaunchMonitor;
import com.bytedance.flutter.vessel.route.v2.FlutterEngineManager;
import com.bytedance.flutter.vessel.route.viewbuilder.PluginRegisterCallback;
import com.bytedance.flutter.vessel.support.NonNull;
import com.bytedance.flutter.vessel.support.Nullable;
import com.bytedance.flutter.vessel.utils.CpuBoostUtils;
import com.bytedance.flutter.vessel.utils.MessageLooperUtils;
import com.bytedance.flutter.vessel.utils.ThreadUtil;
import com.bytedance.flutter.vessel.utils.log.VesselLog;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.PluginRegistry.Registrar;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RouteAppPlugin implements MethodCallHandler {
    private static final String     METHOD_CHANNEL_NAME = "tt_route_app";

    private static final String                          TAG                             = "RouteAppPlugin";
    private static       IDestroyConfigProvider          sDestroyConfigProvider;
    /**
     * Pre-creation is deferred only when the delay reported by MessageLooperUtils is more than
     * this many milliseconds; the delay itself is later passed to postDelayed.
     */
    public static final int MIN_TIMEOUT = 100;

    /**
     * Set through setIsUseSystemScreenshot and read through the package-private
     * isUseSystemScreenshot; it has no other use in this class.
     */
    private static boolean  sIsUseSystemScreenshot;

    /**
     * Listeners are notified in the order they were added; add does no duplicate check, so a
     * listener added twice is called twice.
     */
    private final List<IRouteHistoryListener>               mRouteHistoryListeners = new LinkedList<>();
    /**
     * Route name to page callback, held weakly so the plugin does not keep a page alive. A
     * collected entry stays in the map until popFlutterView, popFlutter or a rename removes it.
     */
    private final Map<String, WeakReference<IRouteCallback>> mRouteClients         = new HashMap<>();

    private MethodChannel                       mMethodChannel;
    private Registrar                           mRegistrar;
    /**
     * Becomes true on the first onRouteChannelReady, and only destroy sets it back to false; a
     * second readiness signal that arrives while it is still true is treated as a hot restart.
     */
    private boolean mIsRouteChannelReady;

    private RouteAppPlugin(Registrar registrar, MethodChannel channel) {
        this.mRegistrar = registrar;
        this.mMethodChannel = channel;
    }

    public static void addFlutterViewListener(final IFlutterViewListener listener) {
        FlutterViewManager.instance().addFlutterViewListener(listener);
    }

    @Deprecated
    public static void applyExtrasToIntent(@NonNull Intent intent, @Nullable String initialRoute, @Nullable HashMap params, @Nullable String viewToken, @Nullable String dynamicDillPath) {
        if (!TextUtils.isEmpty(initialRoute)) {
            intent.putExtra(RouteConstants.EXTRA_ROUTE, initialRoute);
        }

        if (params != null) {
            intent.putExtra(RouteConstants.EXTRA_PARAMS, params);
        }

        if (!TextUtils.isEmpty(viewToken)) {
            intent.putExtra(RouteConstants.EXTRA_VIEW_TOKEN, viewToken);
        }

        if (!TextUtils.isEmpty(dynamicDillPath)) {
            intent.putExtra(RouteConstants.EXTRA_DYNAMIC_DILL_PATH, dynamicDillPath);
        }
    }

    /**
     * Sent without a result callback, so any reply or error from Dart is ignored.
     */
    private void controlWebServer(boolean open) {
        mMethodChannel.invokeMethod("controlWebServer", open, null);
    }

    public static IDestroyConfigProvider getDestroyConfigProvider() {
        return sDestroyConfigProvider;
    }

    /**
     * Creates a single-thread executor on first use unless setExecutor supplied one, so submitted
     * tasks run one at a time; after setExecutor(null), the next call creates a new one.
     */
    @SuppressLint("CI_NotAllowInvokeExecutorsMethods")
    public static Executor getExecutor() {
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadExecutor();
        }
        return sExecutor;
    }

    private static Executor sExecutor;

    @Nullable
    public static View getFlutterView(String viewToken) {
        return FlutterViewManager.instance().getFlutterView(viewToken);
    }

    /**
     * Returns null when the registry has no VesselPluginHolder.
     */
    public static RouteAppPlugin getRouteAppPluginFromRegistry(@NonNull PluginRegistry registry) {
        VesselPluginHolder vesselPluginHolder = VesselBridgeManager.getVesselPluginHolder(registry);
        if (vesselPluginHolder != null) {
            return vesselPluginHolder.getRouteAppPlugin();
        }
        return null;
    }

    public static void init(INativeRouteHandler handler) {
        sNativeRouteHandler = handler;
    }

    @Deprecated
    public static boolean isDestroyView() {
        return false;
    }

    static boolean isUseSystemScreenshot() {
        return sIsUseSystemScreenshot;
    }

    /**
     * When delayed pre-creation is enabled and the pending delay is above MIN_TIMEOUT, the CPU
     * boost and engine creation are posted to ThreadUtil.sHandler after that delay and the method
     * returns. Otherwise they run right away. For example, a delay of 250 posts the work 250 ms
     * later, and a delay of 80 runs it now.
     */
    public static void preCreateFlutterEngine(final Context context, final String viewToken, final String dynamicDillPath, final PluginRegisterCallback pluginRegisterCallback) {
        if (VesselEnvironment.enableDelayPreCreateEngine) {
            long currentTimeMs = SystemClock.uptimeMillis();
            // 优先判断有无待执行消息
            long pendingMessageDelay = MessageLooperUtils.getPendingMessagesDelay(currentTimeMs);
            if (pendingMessageDelay > MIN_TIMEOUT) {
                ThreadUtil.sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CpuBoostUtils.tryBoost();
                        FlutterEngineManager.getInstance().obtainFlutterEngine(context, viewToken, null, dynamicDillPath, pluginRegisterCallback, true);
                    }
                }, pendingMessageDelay);
                return;
            }
        }
        CpuBoostUtils.tryBoost();
        FlutterEngineManager.getInstance().obtainFlutterEngine(context, viewToken, null, dynamicDillPath, pluginRegisterCallback, true);
    }

    /**
     * Uses an empty view token and no dynamic dill path.
     */
    public static void preCreateFlutterView(final Activity activity, @NonNull final IPluginRegistrantCallback callback, final FlutterViewTransHelper.ViewType flutterViewType) {
        preCreateFlutterView(activity, callback, flutterViewType, "", null);
    }

    /**
     * Same deferral rule as preCreateFlutterEngine, but obtains a spawn engine instead.
     */
    public static void preCreateSpawnFlutterEngine(final Context context, final String viewToken, final String dynamicDillPath, final PluginRegisterCallback pluginRegisterCallback) {
        if (VesselEnvironment.enableDelayPreCreateEngine) {
            long currentTimeMs = SystemClock.uptimeMillis();
            // 优先判断有无待执行消息
            long pendingMessageDelay = MessageLooperUtils.getPendingMessagesDelay(currentTimeMs);
            if (pendingMessageDelay > MIN_TIMEOUT) {
                ThreadUtil.sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CpuBoostUtils.tryBoost();
                        FlutterEngineManager.getInstance().obtainSpawnEngine(context, viewToken, null, dynamicDillPath, pluginRegisterCallback, true, null, null);
                    }
                }, pendingMessageDelay);
                return;
            }
        }
        CpuBoostUtils.tryBoost();
        FlutterEngineManager.getInstance().obtainSpawnEngine(context, viewToken, null, dynamicDillPath, pluginRegisterCallback, true, null, null);
    }

    /**
     * The channel handler is set before the instance is returned, so Dart calls that arrive from
     * then on reach onMethodCall.
     */
    public static RouteAppPlugin registerWith(Registrar registrar) {
        MethodChannel channel = new MethodChannel(registrar.messenger(), METHOD_CHANNEL_NAME);
        RouteAppPlugin instance = new RouteAppPlugin(registrar, channel);
        channel.setMethodCallHandler(instance);
        return instance;
    }

    public static void removeFlutterViewListener(final IFlutterViewListener listener) {
        FlutterViewManager.instance().removeFlutterViewListener(listener);
    }

    /**
     * Writes CoverCacheManager's static limit directly, which affects every user of that manager.
     */
    public static void setCacheImageCount(int count) {
        CoverCacheManager.sCacheLimit = count;
    }

    public static void setDestroyConfigProvider(IDestroyConfigProvider destroyConfigProvider) {
        sDestroyConfigProvider = destroyConfigProvider;
    }

    public static void setExecutor(Executor executor) {
        sExecutor = executor;
    }

    @Deprecated
    public static void setIsDestroyView(boolean isDestroyView) {
        // deprecated, do nothing
    }

    public static void setIsUseSystemScreenshot(boolean isUseSystemScreenshot) {
        sIsUseSystemScreenshot = isUseSystemScreenshot;
    }

    @Deprecated
    public static void setNativeRouteHandler(INativeRouteHandler handler) {
        sNativeRouteHandler = handler;
    }

    private static INativeRouteHandler sNativeRouteHandler;

    /**
     * Polls every 10 ms for the registrar's activity. Attempts run with tryTimes 0 through 5, and
     * if attempt 5 still finds no activity, the result gets error "1", about 50 ms after the first
     * attempt. On every path the result is answered exactly once, either by success or by that
     * error. The caller ignores the return value.
     */
    private boolean tryWaitActvityHandleNativeRoute(final int tryTimes, final MethodCall call, final Result result) {
        VesselLog.i(TAG, "tryWaitActvity times : " + tryTimes);
        Activity activity = mRegistrar.activity();
        if (activity == null) {
            if (tryTimes >= TRY_WAIT_ACTIVITY_MAX_TIMES) {
                result.error("1", "NativeRouteHandler is not registered", null);
            } else if (tryTimes < TRY_WAIT_ACTIVITY_MAX_TIMES) {
                ThreadUtil.sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryWaitActvityHandleNativeRoute(tryTimes + 1, call, result);
                    }
                }, 10);
            }
            return false;
        } else {
            String url = call.argument("openUrl");
            Map<String, Object> params = call.argument("extras");
            // When this runs, sNativeRouteHandler has already been checked as non-null by
            // onMethodCall.
            sNativeRouteHandler.handleNativeRoute(activity, url, params);
            result.success(null);
            return true;
        }
    }

    private static final int TRY_WAIT_ACTIVITY_MAX_TIMES = 5;

    public void addRouteHistoryListener(IRouteHistoryListener listener) {
        this.mRouteHistoryListeners.add(listener);
    }

    /**
     * Clearing the flag makes the next onRouteChannelReady count as a first start rather than a
     * hot restart.
     */
    void destroy() {
        this.mIsRouteChannelReady = false;
        controlWebServer(false);
    }

    public boolean isRouteChannelReady() {
        return this.mIsRouteChannelReady;
    }

    /**
     * The launch monitor is notified and stamped before the call goes out, so the measured time
     * includes the channel hop; Dart's reply goes to result.
     */
    public void navigateTo(String url, String route, Object params, Result result) {
        Map<String, Object> data = new HashMap<>();
        data.put("url", url);
        data.put("params", params);
        data.put("route", route);
        PageLaunchMonitor.notifyOnResume(route);
        PageLaunchMonitor.recordTimestamp(route, "start_route_page");
        mMethodChannel.invokeMethod("navigateTo", data, result);
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        // Only shouldHideStatusBar uses the activity, and it may be null there.
        Activity activity = mRegistrar.activity();
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else if (call.method.equals("destroyFlutterView")) {
            result.success(null);
        } else if (call.method.equals("onRouteChannelReady")) {
            // The earlier flag tells a first readiness signal (false) apart from a repeat after
            // Dart restarted (true).
            final boolean isHostRestarted = mIsRouteChannelReady;
            mIsRouteChannelReady = true;
            Collection<WeakReference<IRouteCallback>> values = mRouteClients.values();
            // Callbacks whose page has been collected are skipped but left in the map.
            for (WeakReference<IRouteCallback> reference : values) {
                IRouteCallback client = reference.get();
                if (client != null) {
                    if (isHostRestarted) {
                        client.onHotRestart();
                    } else {
                        client.onRouteChannelReady();
                    }
                }
            }
            controlWebServer(true);
            result.success(null);
        } else if (call.method.equals("openNativeRoute")) {
            if (sNativeRouteHandler != null) {
                // Starts at attempt 0; the activity may not be attached yet, so the handler is
                // called only after it appears.
                tryWaitActvityHandleNativeRoute(0, call, result);
            } else {
                result.error("1", "NativeRouteHandler is not registered", null);
            }
        } else if (call.method.equals("historyChanged")) {
            // With no listeners the arguments are not parsed. Each map's "name" and "type" become
            // a Route, so a missing key gives a null field, and every listener receives the same
            // list instance.
            if (!mRouteHistoryListeners.isEmpty()) {
                List<Map<String, String>> historyList = call.arguments();
                List<Route> routeHistory = new LinkedList<>();
                for (Map<String, String> history : historyList) {
                    routeHistory.add(new Route(history.get("name"), history.get("type")));
                }
                for (IRouteHistoryListener listener : mRouteHistoryListeners) {
                    listener.onRouteHistoryChanged(routeHistory);
                }
            }
            result.success(null);
        } else if (call.method.equals("shouldHideStatusBar")) {
            // If the argument is missing or there is no activity, the window is left as it is, but
            // the call still reports success.
            Boolean shouldHideStatusBar = call.argument("shouldHideStatusBar");
            if (shouldHideStatusBar != null && activity != null) {
                if (shouldHideStatusBar) {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
            result.success(null);
        } else if (call.method.equals("popFlutterView")) {
            // The entry is removed even when its callback was already collected; finishPage
            // receives the call's "params" argument.
            String routeName = call.argument("routeName");
            WeakReference<IRouteCallback> reference = mRouteClients.get(routeName);
            if (reference != null) {
                IRouteCallback client = reference.get();
                if (client != null) {
                    client.finishPage(call.argument("params"));
                }
                mRouteClients.remove(routeName);
            }
            result.success(null);
        } else if (call.method.equals("hideCoverView")) {
            // Unlike popFlutterView, the entry stays registered.
            String routeName = call.argument("routeName");
            WeakReference<IRouteCallback> reference = mRouteClients.get(routeName);
            if (reference != null) {
                IRouteCallback client = reference.get();
                if (client != null) {
                    client.hideCoverView();
                }
            }
            result.success(null);
        } else if (call.method.equals("replaceContainerRouteName")) {
            // An unknown old name or a missing new name leaves the map unchanged and still reports
            // success. For example, previous "a" and new "b" move a's callback to key "b",
            // replacing any callback already stored under "b".
            String oldName = call.argument("previous");
            WeakReference<IRouteCallback> reference = mRouteClients.get(oldName);
            if (reference == null) {
                result.success(null);
                return;
            }
            String newName = call.argument("new");
            if (newName == null) {
                result.success(null);
                return;
            }
            mRouteClients.remove(oldName);
            mRouteClients.put(newName, reference);
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    /**
     * The client is removed right after the message is sent, without waiting for Dart to reply.
     */
    public void popFlutter(String route) {
        Map<String, Object> data = new HashMap<>();
        data.put("route", route);
        mMethodChannel.invokeMethod("popFlutter", data, null);
        mRouteClients.remove(route);
    }

    public void postLifecycle(String route, LifecycleState state) {
        Map<String, Object> data = new HashMap<>();
        data.put("route", route);
        // The map carries the state's getState() value, not the LifecycleState object itself.
        data.put("state", state.getState());
        mMethodChannel.invokeMethod("lifecycle", data, null);
    }

    /**
     * A second registration under the same route replaces the earlier callback.
     */
    public void registerRouteCallback(String route, IRouteCallback callback) {
        mRouteClients.put(route, new WeakReference<>(callback));
    }

    public void removeRouteHistoryListener(IRouteHistoryListener listener) {
        this.mRouteHistoryListeners.remove(listener);
    }

    /**
     * Like navigateTo, the monitor is stamped before the message is sent, and Dart's reply goes to
     * result.
     */
    public void showPage(String route, Result result) {
        Map<String, Object> data = new HashMap<>();
        data.put("route", route);
        PageLaunchMonitor.notifyOnResume(route);
        PageLaunchMonitor.recordTimestamp(route, "start_show_page");
        mMethodChannel.invokeMethod("showPage", data, result);
    }

    /**
     * Looked up through getDestroyConfigProvider; this class only stores it.
     */
    public interface IDestroyConfigProvider {
        RouteDestroyConfig getDestroyConfig(String routeType);
    }

    public interface IPluginRegistrantCallback {
        void onRegisterPlugins(View view);
    }

    /**
     * Built from the "name" and "type" entries of each historyChanged item; both may be null.
     */
    public static class Route {
        public final String name;
        public final String type;

        public Route(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    /**
     * Each method is invoked from onMethodCall, on the callback stored under the route name Dart
     * sends.
     */
    public interface IRouteCallback {
        void finishPage(Map<String, Object> params);

        void hideCoverView();

        void onHotRestart();

        void onRouteChannelReady();
    }

    public interface IRouteHistoryListener {
        void onRouteHistoryChanged(List<Route> routeHistory);
    }

    /**
     * Overload chosen by the argument's static type: engine listeners go to FlutterEngineManager,
     * view listeners go to FlutterViewManager.
     */
    public static void addFlutterViewListener(final IFlutterEngineListener listener) {
        FlutterEngineManager.getInstance().addFlutterEngineListener(listener);
    }

    /**
     * Uses the same deferral rule as engine pre-creation but makes no CPU boost call; the activity
     * is captured by the posted Runnable until it runs.
     */
    public static void preCreateFlutterView(final Activity activity, @NonNull final IPluginRegistrantCallback registrantCallback, final FlutterViewTransHelper.ViewType viewType, final String viewToken, final String dynamicDillPath) {
        if (VesselEnvironment.enableDelayPreCreateEngine) {
            long currentTimeMs = SystemClock.uptimeMillis();
            // 优先判断有无待执行消息
            long pendingMessageDelay = MessageLooperUtils.getPendingMessagesDelay(currentTimeMs);
            if (pendingMessageDelay > MIN_TIMEOUT) {
                ThreadUtil.sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FlutterViewManager.instance().preCreateFlutterView(activity, registrantCallback, viewType, viewToken, dynamicDillPath);
                    }
                }, pendingMessageDelay);
                return;
            }
        }
        FlutterViewManager.instance().preCreateFlutterView(activity, registrantCallback, viewType, viewToken, dynamicDillPath);
    }

    public static void removeFlutterViewListener(final IFlutterEngineListener listener) {
        FlutterEngineManager.getInstance().removeFlutterEngineListener(listener);
    }

    public interface IFlutterViewListener {
        void onFlutterViewCreated(String initialRoute, View view);

        void onFlutterViewDestroyed(String initialRoute, View view);
    }

    public interface IFlutterEngineListener {
        void onFlutterEngineCreated(String initialRoute, FlutterEngine engine, PluginRegistry pluginRegistry);

        void onFlutterEngineDestroyed(String initialRoute, FlutterEngine engine, PluginRegistry pluginRegistry);
    }
}
