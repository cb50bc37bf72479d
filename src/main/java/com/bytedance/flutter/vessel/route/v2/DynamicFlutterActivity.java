/*
 * Hosts one Flutter route inside an Android activity, using an engine obtained from
 * FlutterEngineManager instead of one the activity owns. If a Dart entrypoint was passed in the
 * intent, the engine is spawned; otherwise it is looked up by view token. onCreate reads the
 * intent extras before super.onCreate, because FlutterActivity calls provideFlutterEngine and
 * setContentView from there, and both need those fields. The route is pushed once, as soon as the
 * route channel is ready: either right away in onCreate or later through onRouteChannelReady. Each
 * RouterResult reply then either reveals the page or finishes the activity. onResume attaches the
 * FlutterView to the engine and onPause detaches it, and a finishing page pops its route only
 * once.
 */
package com.bytedance.flutter.vessel.route.v2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import com.bytedance.SuperMethodUtil;
import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.bridge.VesselBridgeManager;
import com.bytedance.flutter.vessel.common.VesselRuntimeException;
import com.bytedance.flutter.vessel.engine.LifecycleAdapter;
import com.bytedance.flutter.vessel.engine.TrickLifecyclePlugin;
import com.bytedance.flutter.vessel.monitor.IPageInfo;
import com.bytedance.flutter.vessel.monitor.detail.PageLaunchMonitor;
import com.bytedance.flutter.vessel.route.AppLifecycleManager;
import com.bytedance.flutter.vessel.route.CoverCacheManager;
import com.bytedance.flutter.vessel.route.PageLifecycleManager;
import com.bytedance.flutter.vessel.route.RouteAppPlugin;
import com.bytedance.flutter.vessel.route.viewbuilder.PluginRegisterCallback;
import com.bytedance.flutter.vessel.support.NonNull;
import com.bytedance.flutter.vessel.support.Nullable;
import com.bytedance.flutter.vessel.utils.AdsLandingPagePatch;
import com.bytedance.flutter.vessel.utils.CpuBoostUtils;
import com.bytedance.flutter.vessel.utils.FlutterHelper;
import com.bytedance.flutter.vessel.utils.ReflectUtils;
import com.bytedance.flutter.vessel.utils.RouteUtils;
import com.bytedance.transbridgefluimpl.spec.flutter.FlutterBridgeImpl;

import io.flutter.embedding.android.DrawableSplashScreen;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityAndFragmentDelegateProxy;
import io.flutter.embedding.android.FlutterSurfaceView;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.android.SplashScreen;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses customise it through hooks such as needPreCreate, onRegisterPlugins,
 * onCreateContentView, showScreenShotWhenPaused, isAlignmentWithIOSLifecycle and
 * pretransViewPortSize.
 */
public abstract class DynamicFlutterActivity extends FlutterActivity implements RouteAppPlugin.IRouteCallback,
        IPageInfo {
    /**
     * Set after the first successful navigateTo, so that onCreate and onRouteChannelReady together
     * push the route only once.
     */
    private boolean mIsRoutePushed = false;
    /**
     * Guards tryPopFlutterRoute, which runs from both onPause and onDestroy, so popFlutter is sent
     * at most once.
     */
    private boolean mIsRoutePopped = false;
    /**
     * Stays true if the reflective setBDFlutter call fails, in which case onStart, onStop and
     * onDestroy fall back to the normal super calls.
     */
    private boolean mOptSuperMethodUtil = true;
    private PageLifecycleManager mPageLifecycleManager;
    /**
     * Whether the next successful RouterResult should fire onAppear. It is cleared after firing
     * and set again when the page disappears without finishing.
     */
    private boolean mNeedsSendAppearEvent = true;
    /**
     * Checked by RouterResult so onAppear only fires while the activity sits between onResume and
     * onPause.
     */
    private boolean mResumed;
    protected PluginRegistry mPluginRegistry;
    protected String mRoute;
    protected String mDynamicDillPath;
    /**
     * A non-null value makes provideFlutterEngine spawn an engine with this entrypoint instead of
     * obtaining one by view token.
     */
    private String mDartEntrypoint;
    private String mDartEntrypointLibrary;
    protected Object mParams;
    protected String mUniqueRouteName;
    protected String mViewToken;
    private FlutterEngine mFlutterEngine;
    private FrameLayout mRootView;
    private FlutterView mFlutterView;
    private ImageView mCoverView;

    @Override
    public String getDillPluginName() {
        return "";
    }

    @Override
    public void hideCoverView() {
    }

    /**
     * Both branches pass the same plugin callback, which forwards to the two onRegisterPlugins
     * hooks. The engine is kept in mFlutterEngine, which every later lifecycle method uses without
     * a null check.
     */
    @Nullable
    @Override
    public FlutterEngine provideFlutterEngine(@NonNull Context context) {
        if (mDartEntrypoint != null) {
            // Replaces any intent-supplied token, so spawned engines are always requested and
            // reported to onPageDestroyed under this fixed token.
            mViewToken = "spawnEngine";
            mFlutterEngine = FlutterEngineManager.getInstance().obtainSpawnEngine(context, mViewToken, mUniqueRouteName, mDynamicDillPath, new PluginRegisterCallback() {
                @Override
                public void onPluginRegister(PluginRegistry registry) {
                    onRegisterPlugins(registry);
                }

                @Override
                public void onPluginRegister(FlutterEngine engine, PluginRegistry registry) {
                    onRegisterPlugins(engine, registry);
                }
            }, needPreCreate(), mDartEntrypoint, mDartEntrypointLibrary);
        } else {
            mFlutterEngine = FlutterEngineManager.getInstance().obtainFlutterEngine(context, mViewToken, mUniqueRouteName, mDynamicDillPath, new PluginRegisterCallback() {
                @Override
                public void onPluginRegister(PluginRegistry registry) {
                    onRegisterPlugins(registry);
                }

                @Override
                public void onPluginRegister(FlutterEngine engine, PluginRegistry registry) {
                    onRegisterPlugins(engine, registry);
                }
            }, needPreCreate());
        }
        return mFlutterEngine;
    }

    /**
     * Returning null means FlutterActivity creates no PlatformPlugin for this host.
     */
    @Nullable
    @Override
    public PlatformPlugin providePlatformPlugin(@Nullable Activity activity, @NonNull FlutterEngine flutterEngine) {
        return null;
    }

    /**
     * Forwarded to FlutterEngineManager as its pre-create flag. Subclasses override it to change
     * how the engine is obtained.
     */
    public boolean needPreCreate() {
        return false;
    }

    /**
     * A plain white drawable stretched to fill the view, with a crossfade duration of 0 ms, so the
     * splash disappears at once.
     */
    @Nullable
    @Override
    public SplashScreen provideSplashScreen() {
        Drawable rd = new ColorDrawable(Color.WHITE);
        return new DrawableSplashScreen(rd, ImageView.ScaleType.FIT_XY, 0);
    }

    /**
     * Attachment to the activity is done by hand through attachActivity and detachActivity instead
     * of by FlutterActivity.
     */
    @Override
    public boolean shouldAttachEngineToActivity() {
        return false;
    }

    /**
     * The engine belongs to FlutterEngineManager and may serve other pages, so this host only
     * reports its end through onPageDestroyed.
     */
    @Override
    public boolean shouldDestroyEngineWithHost() {
        return false;
    }


    protected void onRegisterPlugins(PluginRegistry registry) {
    }

    protected void onRegisterPlugins(FlutterEngine engine, PluginRegistry registry) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        CpuBoostUtils.tryBoost();
        // Must run before super.onCreate, because provideFlutterEngine reads mViewToken,
        // mUniqueRouteName, mDynamicDillPath and the entrypoint fields.
        extractParamsFromIntent();
        try {
            ReflectUtils.invokeMethodWithException(FlutterActivity.class, "setBDFlutter", new Class[]{boolean.class}, new Object[]{Boolean.TRUE}, this);
            // Lifecycle callbacks then go straight to Activity's implementations instead of FlutterActivity's
            mOptSuperMethodUtil = false;
        } catch (VesselRuntimeException e) {
            // A failure is only logged, and mOptSuperMethodUtil keeps its default of true.
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        FlutterJNI flutterJNI = getEngineJNI();
        // Decided before the route is pushed. The frame itself is scheduled at the very end of
        // onCreate, once the route and listeners are in place.
        boolean needsFrameScheduled = tryPretransViewPortSize(flutterJNI);
        PageLaunchMonitor.recordTimestamp(mUniqueRouteName, "end_create_container");
        // May be null, in which case no route callback is registered and tryNavigateToRoute will
        // find no plugin.
        mPluginRegistry = FlutterEngineManager.getInstance().getPluginRegistryOfEngine(mFlutterEngine);
        if (mPluginRegistry != null) {
            RouteAppPlugin appPlugin = RouteAppPlugin.getRouteAppPluginFromRegistry(mPluginRegistry);
            if (appPlugin != null) {
                appPlugin.registerRouteCallback(mUniqueRouteName, this);
                // If the channel is not ready yet, the registered callback pushes the route later
                // through onRouteChannelReady.
                if (appPlugin.isRouteChannelReady()) {
                    tryNavigateToRoute();
                }
            }
        }
        attachActivity();
        // The saved bundle is handed to the shared engine's plugins. onSaveInstanceState does the
        // matching save.
        mFlutterEngine.getActivityControlSurface().onRestoreInstanceState(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Created only after mPluginRegistry is known, since onPause, onStop and RouterResult send
        // appear, disappear and destroy events through it.
        mPageLifecycleManager = new PageLifecycleManager(mUniqueRouteName, mPluginRegistry);
        AppLifecycleManager.addAppLifecycleListener(this, mPluginRegistry);
        if (mFlutterView != null) {
            mFlutterView.addOnFirstFrameRenderedListener(mFirstFrameListener);
        }
        // Calls FlutterJNI.scheduleFrameNow by reflection only when tryPretransViewPortSize
        // returned true.
        if (needsFrameScheduled) {
            ReflectUtils.invokeMethod(FlutterJNI.class, "scheduleFrameNow", flutterJNI);
        }
    }

    private void attachActivity() {
        TrickLifecyclePlugin.tryAttachActivity(mFlutterEngine.getActivityControlSurface(), this, getLifecycle());
    }

    private void detachActivity() {
        TrickLifecyclePlugin.tryDetachActivity(mFlutterEngine.getActivityControlSurface(), this);
    }

    /**
     * Reads every launch extra into fields. A missing or empty viewToken becomes
     * "defaultV2Activity". The unique route name is derived from the route and this activity.
     */
    private void extractParamsFromIntent() {
        mViewToken = getIntent().getStringExtra("viewToken");
        if (TextUtils.isEmpty(mViewToken)) {
            mViewToken = "defaultV2Activity";
        }
        mRoute = getIntent().getStringExtra("route");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mParams = bundle.get("params");
        }
        // A missing or non-Map params extra becomes an empty HashMap, which keeps the unchecked
        // Map cast below from failing.
        if (mParams == null || !(mParams instanceof Map)) {
            mParams = new HashMap<String, Object>();
        }
        mUniqueRouteName = RouteUtils.getUniqueRouteName(mRoute, this);
        PageLaunchMonitor.recordTimestamp(mUniqueRouteName, "start_create_container");
        mDynamicDillPath = getIntent().getStringExtra("package_dill_path");
        // PageLaunchMonitor gets the params and returns the map kept in mParams, which is the one
        // later sent with navigateTo.
        mParams = PageLaunchMonitor.notifyOnCreate((Map<String, Object>) mParams, mUniqueRouteName, this);
        mDartEntrypoint = getIntent().getStringExtra("dartEntrypoint");
        mDartEntrypointLibrary = getIntent().getStringExtra("dartEntrypointLibrary");
    }

    @Override
    public void onRouteChannelReady() {
        tryNavigateToRoute();
    }

    /**
     * Does nothing without a route, after a successful push, or while the route channel is not
     * ready. A later call can therefore still push.
     */
    private void tryNavigateToRoute() {
        if (!TextUtils.isEmpty(mRoute) && !mIsRoutePushed) {
            RouteAppPlugin appPlugin = RouteAppPlugin.getRouteAppPluginFromRegistry(mPluginRegistry);
            if (appPlugin != null && appPlugin.isRouteChannelReady()) {
                // The params are patched before navigation because they are sent as the navigateTo
                // arguments.
                AdsLandingPagePatch.appendAdsLandingPagePatch(this,mRoute,mParams,true);
                appPlugin.navigateTo(mRoute, mUniqueRouteName, mParams, new RouterResult());
                mIsRoutePushed = true;
            }
        }
    }

    /**
     * Pops only when the activity is finishing or, on API 17 and above, already destroyed, and
     * only when a unique route name exists. The flag is set even when no plugin is found, so there
     * is no retry.
     */
    private void tryPopFlutterRoute() {
        if (TextUtils.isEmpty(mRoute)) {
            return;
        }
        boolean isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed();
        if (!mIsRoutePopped && (isFinishing() || isDestroyed) && !TextUtils.isEmpty(mUniqueRouteName)) {
            RouteAppPlugin appPlugin = RouteAppPlugin.getRouteAppPluginFromRegistry(mPluginRegistry);
            if (appPlugin != null) {
                appPlugin.popFlutter(mUniqueRouteName);
            }
            mIsRoutePopped = true;
        }
    }

    @Override
    protected void onResume() {
        // Set before showPage so a RouterResult reply arriving during this resume can already send
        // onAppear.
        mResumed = true;
        super.onResume();
        showPage();
        attachActivity();
        // Reattaches the view each time, because onPause always detaches it from the shared
        // engine.
        mFlutterView.attachToFlutterEngine(mFlutterEngine);
        if (mPluginRegistry != null) {
            FlutterBridgeImpl flutterBridge = VesselBridgeManager.getVesselPluginHolder(mPluginRegistry).getFlutterBridge();
            if (flutterBridge != null) {
                flutterBridge.delegate(this, mFlutterView);
            }
        }
        FlutterActivityAndFragmentDelegateProxy.onAttach(delegate, this);
    }

    @Override
    protected void onPause() {
        mResumed = false;
        super.onPause();
        // In the default mode the page disappears on every pause. In iOS-aligned mode this happens
        // only on finishing, and onStop handles the other cases.
        if (!isAlignmentWithIOSLifecycle() || isFinishing()) {
            mPageLifecycleManager.onDisappear();
            // A page that pauses without finishing must announce onAppear again on its next
            // successful showPage.
            mNeedsSendAppearEvent = !isFinishing();
        }
        if (showScreenShotWhenPaused()) {
            showScreenShot();
        }
        // Runs after the screenshot, so the cover already hides the view when the route is popped.
        tryPopFlutterRoute();
        if (isFinishing()) {
            mPageLifecycleManager.onDestroy();
            detachActivity();
            mFlutterEngine.getActivityControlSurface().detachFromActivity();
        }
        // Detaches on every pause, finishing or not. The surface view is made fully opaque again
        // afterwards.
        mFlutterView.detachFromFlutterEngine();
        View surfaceView = mFlutterView.getChildAt(0);
        if (surfaceView instanceof FlutterSurfaceView) {
            surfaceView.setAlpha(1f);
        }
        // Tells the engine's lifecycle channel the app is resumed while this page is paused.
        // onStop and onDestroy send the same signal.
        mFlutterEngine.getLifecycleChannel().appIsResumed();
        PageLaunchMonitor.notifyOnDestroy(mUniqueRouteName, true);
    }

    /**
     * Goes through SuperMethodUtil to Activity.onStop when setBDFlutter succeeded, and otherwise
     * calls super.onStop. The Lifecycle ON_STOP event is dispatched by hand in both cases.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onStop() {
        if (mOptSuperMethodUtil) {
            super.onStop();
        } else {
            try {
                SuperMethodUtil.invokeSuper(Activity.class.getDeclaredMethod("onStop"), this);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        // In iOS-aligned mode, a stop counts as a disappear only if the top activity belongs to
        // this app's package. An example is another screen of the app covering this one.
        if (isAlignmentWithIOSLifecycle() && !isFinishing()) {
            ComponentName componentName = FlutterHelper.getTopActivityName(this);
            String pkgName = getComponentName().getPackageName();
            if (componentName.getPackageName().equals(pkgName)) {
                mPageLifecycleManager.onDisappear();
                mNeedsSendAppearEvent = true;
            }
        }
        LifecycleAdapter.handleLifecycleEvent(getLifecycle(), Lifecycle.Event.ON_STOP);
        mFlutterEngine.getLifecycleChannel().appIsResumed();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onDestroy() {
        if (mOptSuperMethodUtil) {
            super.onDestroy();
        } else {
            try {
                SuperMethodUtil.invokeSuper(Activity.class.getDeclaredMethod("onDestroy"), this);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        LifecycleAdapter.handleLifecycleEvent(getLifecycle(), Lifecycle.Event.ON_DESTROY);
        // Drops any cover screenshot cached under this page's token.
        CoverCacheManager.instance(this).removeCache(getCacheToken());
        tryPopFlutterRoute();
        // Reports the end of the page to the manager that owns the engine, under the same token
        // and route name used to obtain it.
        FlutterEngineManager.getInstance().onPageDestroyed(mViewToken, mUniqueRouteName);
        if (mFlutterView != null) {
            mFlutterView.removeOnFirstFrameRenderedListener(mFirstFrameListener);
        }
        mFlutterEngine.getLifecycleChannel().appIsResumed();
    }

    /**
     * Uses the same super-call switch as onStop, then dispatches ON_START to the Lifecycle by
     * hand.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onStart() {
        if (mOptSuperMethodUtil) {
            super.onStart();
        } else {
            try {
                SuperMethodUtil.invokeSuper(Activity.class.getDeclaredMethod("onStart"), this);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        LifecycleAdapter.handleLifecycleEvent(getLifecycle(), Lifecycle.Event.ON_START);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mFlutterEngine.getActivityControlSurface().onSaveInstanceState(outState);
    }


    /**
     * Pushes the route again whether or not it was pushed before. The showPage call is posted to
     * the view only while it is attached to an engine.
     */
    @Override
    public void onHotRestart() {
        if (TextUtils.isEmpty(mRoute)) {
            return;
        }
        final RouteAppPlugin appPlugin = RouteAppPlugin.getRouteAppPluginFromRegistry(mPluginRegistry);
        if (appPlugin != null && appPlugin.isRouteChannelReady()) {
            appPlugin.navigateTo(mRoute, mUniqueRouteName, mParams, new RouterResult());
            if (mFlutterView.isAttachedToFlutterEngine()) {
                mFlutterView.post(new Runnable() {
                    @Override
                    public void run() {
                        appPlugin.showPage(mUniqueRouteName, new RouterResult());
                    }
                });
            }
        }
    }

    public String getUniquePageName() {
        return mUniqueRouteName;
    }

    /**
     * Returns an empty string when no route was given.
     */
    @Override
    public String getPageId() {
        return mRoute != null ? mRoute : "";
    }

    @Override
    public void finishPage(Map<String, Object> params) {
        this.finish();
    }

    /**
     * FlutterActivity's content is wrapped in a FrameLayout with the cover ImageView added last.
     * The cover therefore draws above the Flutter content, but it stays GONE until showScreenShot.
     */
    @Override
    public void setContentView(View view) {
        mCoverView = new ImageView(this);
        mRootView = new FrameLayout(this);
        mRootView.addView(view);
        mRootView.addView(mCoverView);
        mCoverView.setVisibility(View.GONE);
        super.setContentView(onCreateContentView(mRootView));
        FlutterView flutterView = findFlutterView(view);
        mFlutterView = flutterView;
        // Without a FlutterView the page cannot render, so it finishes. The lifecycle methods
        // later use mFlutterView without a null check.
        if (flutterView == null) {
            finish();
        }
    }

    /**
     * Hook that lets subclasses wrap the root FrameLayout before it becomes the content view. By
     * default it returns the container unchanged.
     */
    protected View onCreateContentView(View container) {
        return container;
    }

    /**
     * Depth-first search that returns the first FlutterView in child order, or null when the tree
     * has none.
     */
    private FlutterView findFlutterView(View view) {
        if (view instanceof FlutterView) {
            return (FlutterView) view;
        } else {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    FlutterView flutterView = findFlutterView(child);
                    if (flutterView != null) {
                        return flutterView;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Asks Flutter to show this page on each resume. The reply goes to RouterResult, which may
     * hide the cover and send onAppear.
     */
    private void showPage() {
        if (!TextUtils.isEmpty(mRoute) && !TextUtils.isEmpty(mUniqueRouteName)) {
            RouteAppPlugin appPlugin = RouteAppPlugin.getRouteAppPluginFromRegistry(mPluginRegistry);
            if (appPlugin != null && appPlugin.isRouteChannelReady()) {
                appPlugin.showPage(mUniqueRouteName, new RouterResult());
            }
        }
    }

    protected final ImageView getCoverView() {
        return mCoverView;
    }

    protected final FrameLayout getRootView() {
        return mRootView;
    }

    protected final FlutterView getFlutterView() {
        return mFlutterView;
    }

    protected boolean showScreenShotWhenPaused() {
        return false;
    }

    /**
     * Copies the current frame from the attached engine's renderer into the cover view and caches
     * it. It skips finishing pages and cases where there is no engine or no bitmap.
     */
    protected void showScreenShot() {
        if (isFinishing()) {
            return;
        }
        FlutterEngine engine = mFlutterView.getAttachedFlutterEngine();
        if (engine != null) {
            Bitmap bitmap = engine.getRenderer().getBitmap();
            if (bitmap != null) {
                mCoverView.setImageBitmap(bitmap);
                mCoverView.setVisibility(View.VISIBLE);
                CoverCacheManager.instance(this).saveToCache(getCacheToken(), mCoverView, bitmap);
            }
        }
    }

    /**
     * Hides the cover only when the Lifecycle is RESUMED, so a reply arriving while paused keeps
     * the screenshot in place.
     */
    private void hideScreenShot() {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            mCoverView.setVisibility(View.GONE);
            mCoverView.setImageBitmap(null);
            CoverCacheManager.instance(this).removeCache(getCacheToken());
        }
    }

    /**
     * With view token "defaultV2Activity" and unique name "/home", the token becomes
     * "defaultV2Activity_home".
     */
    private String getCacheToken() {
        return (mViewToken + mUniqueRouteName).replaceAll("/", "_");
    }

    /**
     * When true, disappear events move from onPause to onStop, as described there.
     */
    protected boolean isAlignmentWithIOSLifecycle() {
        return false;
    }

    /**
     * Returns null if the engine, its DartExecutor or its FlutterJNI is missing, so callers only
     * need one null check.
     */
    private FlutterJNI getEngineJNI() {
        if (mFlutterEngine == null || mFlutterEngine.getDartExecutor() == null || mFlutterEngine.getDartExecutor().getFlutterJNI() == null) {
            return null;
        }
        return mFlutterEngine.getDartExecutor().getFlutterJNI();
    }

    public Size pretransViewPortSize() {
        return null;
    }

    /**
     * Returns true only when the VesselEnvironment flag is on, the hook gives a size with positive
     * width and height, and the display density is above 0. The result decides whether onCreate
     * forces a frame.
     */
    private boolean tryPretransViewPortSize(FlutterJNI flutterJNI) {
        if (flutterJNI == null) {
            return false;
        }
        Size size = pretransViewPortSize();
        if (VesselEnvironment.preTransViewSizeOnActivity && size != null && size.getWidth() > 0 && size.getHeight() > 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            if (displayMetrics.density > 0f) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registered on the FlutterView in onCreate and removed in onDestroy. It records the first
     * displayed frame for this route.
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
     * Handles the replies to navigateTo and showPage. True reveals the page, while false, an error
     * or a missing implementation finishes the activity.
     */
    class RouterResult implements MethodChannel.Result {

        @Override
        public void success(@Nullable Object result) {
            if ((Boolean) result) {
                hideScreenShot();
                // Sends onAppear at most once per disappear, and only while resumed. The flag is
                // cleared right after.
                if (mNeedsSendAppearEvent && mResumed) {
                    mPageLifecycleManager.onAppear();
                    mNeedsSendAppearEvent = false;
                }
            } else {
                finish();
            }
        }

        @Override
        public void error(String errorCode, @Nullable String message, @Nullable Object errorDetails) {
            finish();
        }

        @Override
        public void notImplemented() {
            finish();
        }
    }
}
