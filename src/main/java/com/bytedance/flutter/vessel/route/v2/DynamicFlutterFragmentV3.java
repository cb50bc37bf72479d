/*
 * Hosts one Flutter page inside an Android fragment, backed by an engine spawned through
 * FlutterEngineManager. onCreate reads the route, params, dill path, entrypoint and view token
 * from saved state or from arguments. It then prepares the engine, plugin registry, route callback
 * and page lifecycle manager once. onCreateView builds a DynamicFlutterViewV2 attached to that
 * engine. Showing (onResume or a visible user hint) reattaches the view and pushes the route
 * through RouteAppPlugin until Flutter confirms it, then only calls showPage; hiding covers the
 * view and sets it GONE after a later draw or 300 ms. mFlutterEnvIsPrepared and mIsRoutePushed
 * gate the route calls, and onDestroyView pops the route.
 */
package com.bytedance.flutter.vessel.route.v2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bytedance.flutter.vessel.bridge.VesselBridgeManager;
import com.bytedance.flutter.vessel.engine.TrickLifecyclePlugin;
import com.bytedance.flutter.vessel.monitor.IPageInfo;
import com.bytedance.flutter.vessel.monitor.detail.PageLaunchMonitor;
import com.bytedance.flutter.vessel.route.ActivityStack;
import com.bytedance.flutter.vessel.route.AppLifecycleManager;
import com.bytedance.flutter.vessel.route.PageLifecycleManager;
import com.bytedance.flutter.vessel.route.RouteAppPlugin;
import com.bytedance.flutter.vessel.route.viewbuilder.PluginRegisterCallback;
import com.bytedance.flutter.vessel.support.Fragment;
import com.bytedance.flutter.vessel.support.NonNull;
import com.bytedance.flutter.vessel.support.Nullable;
import com.bytedance.flutter.vessel.utils.FlutterLoaderUtils;
import com.bytedance.flutter.vessel.utils.RouteUtils;
import com.bytedance.transbridgefluimpl.spec.flutter.FlutterBridgeImpl;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DynamicFlutterFragmentV3 extends Fragment implements RouteAppPlugin.IRouteCallback, IPageInfo, ActivityStack.AppLifecycleListener {
    private static final String TAG = "FC_BASE";

    protected String mRoute;
    protected Object mParams;
    protected String mDynamicDillPath;
    /**
     * Default token; a "viewToken" entry in the arguments or saved state replaces it, while the
     * getString default keeps this value when the entry is absent.
     */
    protected String mViewToken = "spawnEngine";
    /**
     * Key for this page in PageLaunchMonitor, the route callback registration,
     * PageLifecycleManager and every navigateTo/showPage/popFlutter call. It is computed once on
     * fresh creation and restored from saved state, so a recreated fragment keeps the same key.
     */
    protected String mUniqueRouteName;
    protected String mDartEntrypoint;
    protected String mDartEntrypointLibrary;

    /**
     * Set true only by onRouteResultSuccess, meaning Flutter answered a navigateTo or showPage
     * with success; popRoute and onHotRestart clear it. onShowFragment reads it to choose between
     * pushing and just showing.
     */
    protected boolean mIsRoutePushed = false;
    /**
     * Becomes true on the first setUserVisibleHint call; from then on onResume and
     * continuePushRouteAfterIntercept also require the user visible hint.
     */
    protected boolean mUsedInViewPager = false;
    protected boolean mFlutterViewcontext = false;
    protected boolean mOnActivityCreatedCalled = false;
    protected boolean mEngineIsPreCreated = false;
    /**
     * Set at the end of tryPrepareFlutterEnv; until then show, hide, push, show-page and pop all
     * return false without touching the view or engine.
     */
    protected boolean mFlutterEnvIsPrepared = false;
    protected boolean mAlwaysShowCoverBeforeRouteSuccess = false;
    protected boolean mAutoHideCover = true;

    private long mShowTimestamp;
    private long mHideTimestamp;

    private static final String KEY_UNIQUE_ROUTE_NAME = "key_unique_route_name";

    protected DynamicFlutterViewV2 mDynamicFlutterView;
    protected FlutterEngine mFlutterEngine;
    protected PageLifecycleManager mPageLifecycleManager;
    protected PluginRegistry mPluginRegistry;

    /**
     * 子类可覆写以自定义 FlutterView 的构建。
     *
     * @return DynamicFlutterViewBuilderV2
     */
    protected DynamicFlutterViewBuilderV2 createFlutterViewBuilder() {
        return new DynamicFlutterViewBuilderV2(getContext());
    }

    /**
     * Result handler for RouteAppPlugin calls: success forwards the Flutter reply to
     * onRouteResultSuccess, while error and notImplemented are ignored here.
     */
    class RouteResultCallback implements MethodChannel.Result {
        @Override
        public void success(@Nullable Object result) {
            onRouteResultSuccess(result);
        }

        @Override
        public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    }

    protected boolean interruptFlutterEnvPrepare() {
        return false;
    }

    /**
     * 路由结果成功回调：标记路由已推送，需要时隐藏封面。
     *
     * @param result flutter 端返回参数
     */
    protected void onRouteResultSuccess(Object result) {
        // This is the only place the flag becomes true, so from here on onShowFragment calls
        // showPage instead of pushRoute.
        mIsRoutePushed = true;
        if (showScreenShotWhenHide()) {
            hideCoverView();
        }
    }

    /**
     * Records the first rendered frame under the unique route name; onCreateView removes it and
     * then adds it again on a reused view, so it is registered only once.
     */
    protected FlutterUiDisplayListener mFirstFrameListener = new FlutterUiDisplayListener() {
        @Override
        public void onFlutterUiDisplayed() {
            PageLaunchMonitor.recordFirstFrame(mUniqueRouteName);
        }

        @Override
        public void onFlutterUiNoLongerDisplayed() {

        }
    };
    /**
     * Shared handler passed to showPage; pushRoute uses its own subclass that also logs errors.
     */
    protected DynamicFlutterFragmentV3.RouteResultCallback mRouteResultCallback = new DynamicFlutterFragmentV3.RouteResultCallback();

    public DynamicFlutterFragmentV3() {

    }

    /**
     * Writes the same argument keys that onCreate reads. dartEntrypoint and dartEntrypointLibrary
     * are not set here, so onCreate reads null for them and createFlutterEngine falls back to the
     * route as the entrypoint.
     */
    public static void applyArguments(DynamicFlutterFragmentV3 fragment, String route, Serializable params
            , String packageDillPath, String viewToken) {
        Bundle bundle = new Bundle();
        bundle.putString("route", route);
        bundle.putSerializable("params", params);
        bundle.putString("package_dill_path", packageDillPath);
        bundle.putString("viewToken", viewToken);
        fragment.setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, and it restores the unique route name instead of
        // recomputing it, so the Flutter side sees the same page key after recreation.
        if (savedInstanceState != null) {
            this.mRoute = savedInstanceState.getString("route");
            this.mParams = savedInstanceState.getSerializable("params");
            mDynamicDillPath = savedInstanceState.getString("package_dill_path");
            mUniqueRouteName = savedInstanceState.getString(KEY_UNIQUE_ROUTE_NAME);
            mDartEntrypoint = savedInstanceState.getString("dartEntrypoint");
            mDartEntrypointLibrary = savedInstanceState.getString("dartEntrypointLibrary");
            mViewToken = savedInstanceState.getString("viewToken", mViewToken);
        } else if (this.getArguments() != null) {
            this.mRoute = this.getArguments().getString("route");
            this.mParams = this.getArguments().getSerializable("params");
            mDynamicDillPath = this.getArguments().getString("package_dill_path");
            mDartEntrypoint = this.getArguments().getString("dartEntrypoint");
            mDartEntrypointLibrary = this.getArguments().getString("dartEntrypointLibrary");
            mViewToken = this.getArguments().getString("viewToken", mViewToken);
            // The unique name is derived only on fresh creation, from the route and this fragment
            // instance.
            mUniqueRouteName = RouteUtils.getUniqueRouteName(mRoute, this);
        }

        // Anything that is not a Map, including null or another Serializable, becomes an empty
        // HashMap. This keeps the (Map) cast in notifyOnCreate and the params passed to navigateTo
        // valid.
        if (mParams == null || !(mParams instanceof Map)) {
            this.mParams = new HashMap();
        }

        FlutterLoaderUtils.getFlutterLoader(); // 初始化FlutterLoader

        // Runs in onCreate, where getActivity() is already available; createFlutterEngine,
        // attachActivity and AppLifecycleManager all need the activity.
        tryPrepareFlutterEnv();

        PageLaunchMonitor.recordTimestamp(mUniqueRouteName, "start_create_container");
        PageLaunchMonitor.notifyOnCreate((Map) mParams, mUniqueRouteName, this);

        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(mRoute)) {
            throw new IllegalArgumentException("route is empty");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, this + " onCreateView");

        // The view survives onDestroyView, because only the listener is removed there. When the
        // fragment view is recreated, the same FlutterView is returned and the listener is
        // re-added exactly once.
        if (mDynamicFlutterView != null) {
            mDynamicFlutterView.removeOnFirstFrameRenderedListener(mFirstFrameListener);
            mDynamicFlutterView.addOnFirstFrameRenderedListener(mFirstFrameListener);
            return mDynamicFlutterView;
        }
        mDynamicFlutterView = createFlutterViewBuilder().build();

        // With screenshot covers enabled, the page starts with a transparent background and a
        // visible cover until onRouteResultSuccess calls hideCoverView.
        if (showScreenShotWhenHide()) {
            mDynamicFlutterView.setTransparentBackground();
            mDynamicFlutterView.showCover();
        }

        mDynamicFlutterView.attachToFlutterEngine(mFlutterEngine);

        mDynamicFlutterView.addOnFirstFrameRenderedListener(mFirstFrameListener);
        return mDynamicFlutterView;
    }

    @Override
    public void hideCoverView() {
        mAutoHideCover = true;
        if (mDynamicFlutterView != null) {
            Log.d(TAG, this + " hideCoverView");

            boolean userVisibleHint = getUserVisibleHint();
            mDynamicFlutterView.hideCover(userVisibleHint);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, this + " onActivityCreated");
        mOnActivityCreatedCalled = true;
        // Pairs with the "start_create_container" timestamp taken in onCreate to measure container
        // creation.
        PageLaunchMonitor.recordTimestamp(mUniqueRouteName, "end_create_container");

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, this + " onResume");

        // Inside a ViewPager, showing is driven by setUserVisibleHint, so an off-screen page
        // resumed with its neighbours stays hidden.
        if (this.mUsedInViewPager && !getUserVisibleHint()) {
            Log.d(TAG, this + " mUsedInViewPager && !getUserVisibleHint(), return");
            return;
        }

        // The page is shown only when this fragment's activity class name matches the top activity
        // of the most recent running task.
        String topActivity = getTopActivityName(getContext());
        String cur = this.getActivity().getComponentName().getClassName();
        if (!topActivity.equals(cur)) {
            Log.d(TAG, this + "Current Activity is not TopActivty");
            return;
        }

        onShowFragment();
    }

    /**
     * Asks ActivityManager for at most one running task and returns its top activity's class name,
     * or null when the system returns no list.
     */
    public static String getTopActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            return runningTaskInfos.get(0).topActivity.getClassName();
        } else
            return null;
    }

    @Override
    public void onPause() {
        Log.d(TAG, this + " onPause");
        // Hides before super.onPause with isDestroying false, so the view is covered and then
        // hidden lazily instead of detached.
        onHideFragment(false);
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d(TAG, this + " onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, this + " onDestroy");
        FlutterEngineManager.getInstance().onCardPageDestroy(mFlutterEngine, mViewToken, mUniqueRouteName);
        mFlutterEngine = null;
        // Undoes the addListener done in tryPrepareFlutterEnv.
        ActivityStack.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, this + " onDestroyView");

        // Page teardown runs only while an engine is held. popRoute does nothing further unless
        // the route was confirmed pushed.
        if (mFlutterEngine != null) {
            mPageLifecycleManager.onDestroy();

            PageLaunchMonitor.notifyOnDestroy(mUniqueRouteName, mIsRoutePushed);
            popRoute();
        }
        if (mDynamicFlutterView != null) {
            // The view is kept for reuse by onCreateView; only the first-frame listener is
            // dropped.
            mDynamicFlutterView.removeOnFirstFrameRenderedListener(mFirstFrameListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves exactly the keys onCreate restores, plus the unique route name.
        outState.putString("route", this.mRoute);
        outState.putSerializable("params", (Serializable) this.mParams);
        outState.putString("package_dill_path", this.mDynamicDillPath);
        outState.putString(KEY_UNIQUE_ROUTE_NAME, mUniqueRouteName);
        outState.putString("dartEntrypoint", mDartEntrypoint);
        outState.putString("dartEntrypointLibrary", mDartEntrypointLibrary);
        outState.putString("viewToken", mViewToken);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.v(TAG, this + " setUserVisibleHint " + isVisibleToUser);

        this.mUsedInViewPager = true;
        if (isVisibleToUser) {
            // A page made visible before it is resumed is not shown here; onResume shows it later
            // because the hint is then true.
            if (!isResumed()) {
                Log.d(TAG, this + " !isResumed(), return");
                return;
            }
            onShowFragment();
        } else {
            onHideFragment(false);
        }
    }

    /**
     * Posted from the cover's draw listener, so the hide runs on the frame after the cover has
     * been drawn.
     */
    Choreographer.FrameCallback detachCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            detachRunnable.run();
        }
    };

    /**
     * Draw listener from the latest non-destroying hide; it is removed on show, on a destroying
     * hide and in detachRunnable.
     */
    ViewTreeObserver.OnDrawListener lastListener = null;
    /**
     * Runs from either the frame callback or the 300 ms delayed post, whichever comes first. It
     * cancels the pending post and removes the listener, so the other trigger does not run it
     * again.
     */
    Runnable detachRunnable = new Runnable() {
        @Override
        public void run() {
            mDynamicFlutterView.mCoverView.removeCallbacks(this);
            mDynamicFlutterView.mCoverView.getViewTreeObserver().removeOnDrawListener(lastListener);
            // If the page became visible again in the meantime, the view is left as it is.
            if (!getUserVisibleHint()) {
                mDynamicFlutterView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 隐藏页面：isDestroying 为 true 时立即与引擎分离，否则在封面绘制之后（最迟 300ms）再隐藏视图。
     */
    protected boolean onHideFragment(boolean isDestroying) {
        Log.d(TAG, this + " onHideFragment");
        if (!mFlutterEnvIsPrepared) {
            Log.d(TAG, this + " !mFlutterEnvIsPrepared, return");
            return false;
        }

        // The cover is shown first so that the hide below happens behind it.
        if (showScreenShotWhenHide()) {
            Log.d(TAG, this + " showCover");
            mDynamicFlutterView.showCover();
        }

        // Skips the first draw, then posts detachCallback on the second draw; hasDetach blocks
        // further posts. Trace: draw 1 returns, draw 2 posts, draw 3 and later return.
        ViewTreeObserver.OnDrawListener onDrawListener = new ViewTreeObserver.OnDrawListener() {
            boolean frist = true;
            boolean hasDetach = false;

            @Override
            public void onDraw() {
                if (frist || hasDetach) {
                    frist = false;
                    return;
                }
                hasDetach = true;
                Choreographer.getInstance().postFrameCallback(detachCallback);
            }
        };

        // onDisappear is sent in both the destroying and the lazy branch.
        mPageLifecycleManager.onDisappear();
        // The destroying path, used when the app goes to background, detaches the view from the
        // engine at once. The engine is detached from the activity only when that activity is
        // finishing.
        if (isDestroying) {
            mDynamicFlutterView.mCoverView.getViewTreeObserver().removeOnDrawListener(lastListener);
            mDynamicFlutterView.detachFromFlutterEngine();
            if (getActivity() != null && getActivity().isFinishing())
                mFlutterEngine.getActivityControlSurface().detachFromActivity();
            return true;
        } else {
            lastListener = onDrawListener;
            mDynamicFlutterView.mCoverView.getViewTreeObserver().addOnDrawListener(onDrawListener);
            // Fallback in case the cover is not drawn twice within 300 ms.
            mDynamicFlutterView.mCoverView.postDelayed(detachRunnable, 300);
        }
        return true;
    }

    protected boolean onShowFragment() {
        Log.d(TAG, " onShowFragment");
        if (!mFlutterEnvIsPrepared) {
            Log.d(TAG, this + " !mFlutterEnvIsPrepared, return");
            return false;
        }

        // The engine's activity control surface is re-bound to this fragment's activity on every
        // show.
        attachActivity();

        // Cancels every part of a pending lazy hide (delayed runnable, draw listener and frame
        // callback), so a quick hide followed by a show does not end with the view GONE.
        mDynamicFlutterView.mCoverView.removeCallbacks(detachRunnable);
        mDynamicFlutterView.attachToFlutterEngine(mFlutterEngine);
        // The bridge is re-pointed at the current activity and view on each show.
        if (mPluginRegistry != null && getActivity() != null && mDynamicFlutterView != null) {
            FlutterBridgeImpl flutterBridge = VesselBridgeManager.getVesselPluginHolder(mPluginRegistry).getFlutterBridge();
            if (flutterBridge != null) {
                flutterBridge.delegate(getActivity(), mDynamicFlutterView);
            }
        }

        mDynamicFlutterView.mCoverView.getViewTreeObserver().removeOnDrawListener(lastListener);
        Choreographer.getInstance().removeFrameCallback(detachCallback);

        // Once Flutter has confirmed the push, only showPage runs; onAppear then fires only if
        // showPage could be sent.
        if (mIsRoutePushed) {
            if (showPage()) {
                mPageLifecycleManager.onAppear();
                return true;
            }
        } else {
            // When a subclass intercepts, it must later call continuePushRouteAfterIntercept to
            // push.
            if (interceptPushRoute()) {
                Log.d(TAG, "pushRoute call is intercepted");
                return false;
            }

            // pushRoute returns true once the request is sent, not when Flutter confirms it.
            // showPage follows immediately, and onAppear fires whatever showPage returns.
            if (pushRoute()) {
                showPage();
                mPageLifecycleManager.onAppear();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRouteChannelReady() {
        Log.d(TAG, this + " onRouteChannelReady");
        // Retries the push that onShowFragment could not send while the channel was not ready;
        // pushRoute's own guards still apply.
        pushRoute();
    }

    protected void attachActivity() {
        Log.d(TAG, this + " attachActivity");

        // Requires a non-null activity; it is called from tryPrepareFlutterEnv in onCreate and on
        // every show.
        TrickLifecyclePlugin.tryAttachActivity(mFlutterEngine.getActivityControlSurface(), getActivity(), getActivity().getLifecycle());
    }

    protected boolean tryPrepareFlutterEnv() {
        Log.d(TAG, this + " tryPrepareFlutterEnv");
        // Makes preparation run once per fragment; a second call creates no new engine and returns
        // false.
        if (mFlutterEnvIsPrepared) {
            Log.d(TAG, this + " mFlutterEnvIsPrepared, return");
            return false;
        }

        mFlutterEngine = createFlutterEngine();
        attachActivity();
        mPluginRegistry = FlutterEngineManager.getInstance().getPluginRegistryOfEngine(mFlutterEngine);
        // The route callback is registered under the unique name only when both the registry and
        // the plugin exist. Without them, pushRoute, showPage and popRoute also return false.
        if (mPluginRegistry != null) {
            RouteAppPlugin plugin = RouteAppPlugin.getRouteAppPluginFromRegistry(mPluginRegistry);
            if (plugin != null) {
                plugin.registerRouteCallback(mUniqueRouteName, this);
            }
        }
        ActivityStack.getInstance().addListener(this);
        AppLifecycleManager.addAppLifecycleListener(getActivity(), mPluginRegistry);
        // Created even when the registry is null, because onShowFragment, onHideFragment and
        // onDestroyView call it without a null check.
        mPageLifecycleManager = new PageLifecycleManager(mUniqueRouteName, mPluginRegistry);

        // Set last, after the engine, registry and lifecycle manager exist, since every guarded
        // method relies on them.
        mFlutterEnvIsPrepared = true;

        return true;
    }

    /**
     * Hook reached through the PluginRegisterCallback passed in createFlutterEngine.
     */
    protected void onRegisterPlugins(FlutterEngine flutterEngine, PluginRegistry registry) {

    }

    protected void onRegisterPlugins(PluginRegistry registry) {
    }

    protected FlutterEngine createFlutterEngine() {
        Log.d(TAG, this + " createFlutterEngine");
        // The entrypoint falls back to the route when none was given. For example, with arguments
        // from applyArguments and route "home", the engine runs "home".
        return FlutterEngineManager.getInstance().createAndRunSpawnEngine(this.getActivity(), mDartEntrypoint == null ? mRoute : mDartEntrypoint, mViewToken, mDynamicDillPath, new PluginRegisterCallback() {
            @Override
            public void onPluginRegister(PluginRegistry registry) {
                DynamicFlutterFragmentV3.this.onRegisterPlugins(registry);
            }

            @Override
            public void onPluginRegister(FlutterEngine engine, PluginRegistry registry) {
                DynamicFlutterFragmentV3.this.onRegisterPlugins(engine, registry);
            }
        }, false, mDartEntrypointLibrary, mUniqueRouteName);
    }

    /**
     * A confirmed reply goes to mRouteResultCallback, which sets mIsRoutePushed again and hides
     * the cover when screenshot covers are on.
     */
    protected boolean showPage() {
        Log.d(TAG, this + " showPage");
        if (!mFlutterEnvIsPrepared) {
            Log.d(TAG, this + " !mFlutterEnvIsPrepared, return");
            return false;
        }
        if (mPluginRegistry == null) {
            Log.d(TAG, this + " mPluginRegistry == null, return");
            return false;
        }
        RouteAppPlugin pluginFromRegistry = RouteAppPlugin.getRouteAppPluginFromRegistry(mPluginRegistry);
        if (pluginFromRegistry == null) {
            Log.d(TAG, this + " plugin == null, return");
            return false;
        }
        if (!pluginFromRegistry.isRouteChannelReady()) {
            Log.d(TAG, this + " !plugin.isRouteChannelReady(), return");
            return false;
        }
        pluginFromRegistry.showPage(mUniqueRouteName, mRouteResultCallback);
        return true;
    }

    // 是否拦截首次pushRoute,默认为false即不拦截
    protected boolean interceptPushRoute() {
        return false;
    }

    /**
     * Checks in order: prepared, not yet confirmed, visible to the user, plugin present, route
     * channel ready. Only then does it send navigateTo with the route, unique name and params.
     */
    protected boolean pushRoute() {
        Log.d(TAG, this + " tryPushCurrentRoute");
        if (!mFlutterEnvIsPrepared) {
            Log.d(TAG, this + " !mFlutterEnvIsPrepared, return");
            return false;
        }
        if (mIsRoutePushed) {
            Log.d(TAG, this + " mIsRoutePushed, return");
            return false;
        }
        if (!getUserVisibleHint()) {
            Log.d(TAG, this + " getUserVisibleHint false");
            return false;
        }
        RouteAppPlugin pluginFromRegistry = RouteAppPlugin.getRouteAppPluginFromRegistry(mPluginRegistry);
        if (pluginFromRegistry == null) {
            Log.d(TAG, this + " plugin == null, return");
            return false;
        }
        if (!pluginFromRegistry.isRouteChannelReady()) {
            Log.d(TAG, this + " !plugin.isRouteChannelReady(), return");
            return false;
        }

        if (mPluginRegistry == null) {
            Log.d(TAG, this + " mPluginRegistry == null, return");
            return false;
        }

        // Only error is overridden, so a success reply still reaches onRouteResultSuccess.
        pluginFromRegistry.navigateTo(mRoute, mUniqueRouteName, mParams, new RouteResultCallback() {
            @Override
            public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                Log.d(TAG, this + "pushRoute:" + errorCode + errorMessage);
            }
        });
        return true;
    }

    /**
     * A route that was never confirmed is not popped.
     */
    protected boolean popRoute() {
        if (!mIsRoutePushed) {
            return false;
        }
        Log.d(TAG, this + " popRoute");
        if (!mFlutterEnvIsPrepared) {
            Log.d(TAG, this + " !mFlutterEnvIsPrepared, return");
            return false;
        }

        if (mPluginRegistry == null) {
            Log.d(TAG, this + " mPluginRegistry == null, return");
            return false;
        }
        RouteAppPlugin pluginFromRegistry = RouteAppPlugin.getRouteAppPluginFromRegistry(mPluginRegistry);
        if (pluginFromRegistry == null) {
            Log.d(TAG, this + " plugin == null, return");
            return false;
        }
        pluginFromRegistry.popFlutter(mUniqueRouteName);
        // Clearing the flag makes a later show push the route again.
        mIsRoutePushed = false;

        return true;
    }

    /**
     * Resumes a push held back by interceptPushRoute. In a ViewPager it also needs the visible
     * hint. Unlike onShowFragment, it does not call showPage after pushing.
     */
    protected boolean continuePushRouteAfterIntercept() {
        Log.d(TAG,"continuePushRouteAfterIntercept");
        if (this.mUsedInViewPager) {
            if (isResumed() && getUserVisibleHint() && pushRoute()) {
                mPageLifecycleManager.onAppear();
                return true;
            }
        } else {
            if (isResumed() && pushRoute()) {
                mPageLifecycleManager.onAppear();
                return true;
            }
        }
        return false;
    }

    /**
     * When a subclass returns true: a transparent background and a cover at creation, a cover on
     * every hide, and hideCoverView after each confirmed route.
     */
    protected boolean showScreenShotWhenHide() {
        return false;
    }

    @Override
    public String getPageId() {
        // A null route reports "".
        if (mRoute != null) {
            return mRoute;
        } else {
            return "";
        }
    }

    @Override
    public String getDillPluginName() {
        return "";
    }

    public String getUniquePageName() {
        return mUniqueRouteName;
    }

    @Override
    public void finishPage(Map<String, Object> options) {
        Log.d(TAG, this + " finishPage");
    }

    @Override
    public void onLifecycleChanged(boolean background) {
        // Only going to background acts: it hides with isDestroying true. Returning to foreground
        // relies on the next onShowFragment to reattach the view.
        if (background) {
            onHideFragment(true);
        }
    }

    @Override
    public void onHotRestart() {
        Log.d(TAG, this + " onHotRestart");

        // Clears the confirmation so that pushRoute sends the route again.
        mIsRoutePushed = false;
        pushRoute();
        // showPage is queued on the view's message queue and skipped once the fragment has no
        // host.
        mDynamicFlutterView.post(new Runnable() {
            @Override
            public void run() {
                if (getHost() != null) {
                    showPage();
                }
            }
        });
    }
}
