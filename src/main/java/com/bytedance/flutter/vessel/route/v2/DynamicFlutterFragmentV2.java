/*
 * Hosts a Flutter page inside a DynamicFlutterViewV2 and binds it to an engine from
 * FlutterEngineManager, which is shared by view token or created for this page alone. onCreate
 * reads the route, params, dill path and view token from saved state or arguments, and
 * onCreateView builds the view. onActivityCreated then runs tryPrepareFlutterEnv, which obtains
 * the engine, registers the route callback, attaches the activity and creates the page lifecycle
 * manager. After that, resume, pause, ViewPager visibility and app backgrounding drive
 * onShowFragment and onHideFragment, which attach or detach the view and push or re-show the route
 * through RouteAppPlugin. The route is marked pushed only when the route result callback succeeds,
 * is popped in onDestroyView, and the engine is destroyed or released in onDestroy.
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
import com.bytedance.flutter.vessel.utils.RouteUtils;
import com.bytedance.transbridgefluimpl.spec.flutter.FlutterBridgeImpl;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DynamicFlutterFragmentV2 extends Fragment
    implements RouteAppPlugin.IRouteCallback, IPageInfo,
    ActivityStack.AppLifecycleListener {

  private static final String TAG = "FC_BASE";
  /**
   * Saved-state key for the unique route name; the other saved-state keys reuse the same literals
   * that applyArguments writes.
   */
  private static final String KEY_UNIQUE_ROUTE_NAME = "key_unique_route_name";

  /**
   * Set true only by onRouteResultSuccess and cleared by popRoute and onHotRestart; onShowFragment
   * uses it to choose between re-showing the page and pushing the route.
   */
  protected boolean mIsRoutePushed = false;
  /**
   * Set true by the first setUserVisibleHint call and never reset, so from then on showing also
   * requires getUserVisibleHint().
   */
  protected boolean mUsedInViewPager = false;
  /**
   * Set by onShowFragment and not cleared in this class; pushRoute, showPage and hideCoverView
   * require it.
   */
  protected boolean mFlutterViewIsAttached = false;
  /**
   * Set in onActivityCreated; tryPrepareFlutterEnv returns early until it is true.
   */
  protected boolean mOnActivityCreatedCalled = false;

  protected FlutterEngine mFlutterEngine;
  protected String mUniqueRouteName;
  protected DynamicFlutterViewV2 mDynamicFlutterView;
  protected String mRoute;
  protected Object mParams;

  /**
   * Computed in tryPrepareFlutterEnv: true only when the view token is non-empty and the manager
   * already holds an engine for it.
   */
  protected boolean mEngineIsPreCreated = false;
  /**
   * Set once, at the end of tryPrepareFlutterEnv; hide, show, push, showPage and pop all return
   * false until then.
   */
  protected boolean mFlutterEnvIsPrepared = false;
  /**
   * mAlwaysShowCoverBeforeRouteSuccess 为 true 时，即使引擎已预创建也会先显示遮罩。
   * hideCoverView 会把 mAutoHideCover 置为 true。
   */
  protected boolean mAlwaysShowCoverBeforeRouteSuccess = false;
  protected boolean mAutoHideCover = true;

  /**
   * Registry of the current engine as reported by FlutterEngineManager; it can be null, so each
   * route call checks it.
   */
  protected PluginRegistry mPluginRegistry;

  protected String mDynamicDillPath;
  /**
   * A non-empty token selects the shared-engine path in createFlutterEngine and release instead of
   * destroy in onDestroy.
   */
  protected String mViewToken;
  protected PageLifecycleManager mPageLifecycleManager;

  /**
   * Writes the four arguments under the same keys that onCreate and onSaveInstanceState read, so
   * the key literals must stay in sync across all three.
   */
  public static void applyArguments(DynamicFlutterFragmentV2 fragment, String route,
      Serializable params, String dillPath, String viewToken) {
    Bundle bundle = new Bundle();
    bundle.putString("route", route);
    bundle.putSerializable("params", params);
    bundle.putString("package_dill_path", dillPath);
    bundle.putString("viewToken", viewToken);
    fragment.setArguments(bundle);
  }

  /**
   * Records first-frame time under the unique route name; it is re-added in onCreateView and
   * removed in onDestroyView.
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
   * One instance serves both navigateTo and showPage, so a success from either marks the route
   * pushed and hides the cover.
   */
  protected RouteResultCallback mRouteResultCallback = new RouteResultCallback();

  /**
   * Subclass hook for a different view builder; it reads getContext(), so it is only called from
   * onCreateView.
   */
  protected DynamicFlutterViewBuilderV2 createFlutterViewBuilder() {
    return new DynamicFlutterViewBuilderV2(this.getContext());
  }

  /**
   * Asks ActivityManager for at most one running task and returns the class name of its top
   * activity, or null when the task list is null.
   */
  public static String getTopActivityName(Context context) {
    ActivityManager manager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
        .getRunningTasks(1);
    if (runningTaskInfos != null) {
      return (runningTaskInfos.get(0).topActivity)
          .getClassName();
    } else {
      return null;
    }
  }

  @Override
  public void onLifecycleChanged(boolean background) {
    // Going to background detaches synchronously (immediately = true) instead of waiting for the
    // cover to draw; a return to foreground is ignored here.
    if (background) {
      onHideFragment(true);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //activity重建时，从保存的状态中恢复页面信息
    if (savedInstanceState != null) {
      mRoute = savedInstanceState.getString("route");
      mParams = savedInstanceState.getSerializable("params");
      mDynamicDillPath = savedInstanceState.getString("package_dill_path");
      mViewToken = savedInstanceState.getString("viewToken");
      mUniqueRouteName = savedInstanceState.getString(KEY_UNIQUE_ROUTE_NAME);
    } else if (getArguments() != null) {
      mRoute = getArguments().getString("route");
      mParams = getArguments().getSerializable("params");
      mDynamicDillPath = getArguments().getString("package_dill_path");
      mViewToken = getArguments().getString("viewToken");
      mUniqueRouteName = RouteUtils.getUniqueRouteName(mRoute, this);
    }
    // Any non-Map params, including null, become an empty HashMap, which keeps the Map cast on the
    // monitor call below valid.
    if (mParams == null || !(mParams instanceof Map)) {
      mParams = new HashMap<>();
    }

    PageLaunchMonitor.recordTimestamp(mUniqueRouteName, "start_create_container");
    PageLaunchMonitor.notifyOnCreate((Map<String, Object>) mParams, mUniqueRouteName, this);

    // The check runs after the monitor calls, so an empty route is still recorded before creation
    // fails with IllegalArgumentException.
    if (TextUtils.isEmpty(mRoute)) {
      throw new IllegalArgumentException("route is empty");
    }
  }

  /**
   * overwrite
   */
  protected void onRegisterPlugins(PluginRegistry pluginRegistry) {

  }

  /**
   * overwrite
   */
  protected void onRegisterPlugins(FlutterEngine flutterEngine, PluginRegistry pluginRegistry) {

  }

  /**
   * Both plugin-register callback variants forward to the overridable onRegisterPlugins hooks.
   * With a view token, the engine is obtained by token and unique route name; without one, a fresh
   * engine is created.
   */
  protected FlutterEngine createFlutterEngine() {
    Log.d(TAG, this + " createFlutterEngine");
    PluginRegisterCallback pluginRegisterCallback = new PluginRegisterCallback() {
      @Override
      public void onPluginRegister(PluginRegistry registry) {
        onRegisterPlugins(registry);
      }

      @Override
      public void onPluginRegister(FlutterEngine flutterEngine,
          PluginRegistry registry) {
        onRegisterPlugins(flutterEngine, registry);
      }
    };
    if (!TextUtils.isEmpty(mViewToken)) {
      return FlutterEngineManager.getInstance()
          .obtainFlutterEngine(getContext(), mViewToken, mUniqueRouteName,
              mDynamicDillPath,
              pluginRegisterCallback);
    } else {
      return FlutterEngineManager.getInstance()
          .createFlutterEngine(getContext(), null, mDynamicDillPath,
              pluginRegisterCallback);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Log.d(TAG, this + " onCreateView");

    // The view survives onDestroyView in this field, so a recreated fragment view reuses it;
    // removing the listener before adding it avoids registering it twice.
    if (mDynamicFlutterView != null) {
      mDynamicFlutterView.removeOnFirstFrameRenderedListener(mFirstFrameListener);
      mDynamicFlutterView.addOnFirstFrameRenderedListener(mFirstFrameListener);
      return mDynamicFlutterView;
    }

    DynamicFlutterViewBuilderV2 flutterViewBuilder = createFlutterViewBuilder();
    mDynamicFlutterView = flutterViewBuilder.build();

    // A transparent background is used only when a subclass shows a screenshot cover while hidden.
    if (showScreenShotWhenHide()) {
      //背景透明
      mDynamicFlutterView.setTransparentBackground();
    }
    mDynamicFlutterView.addOnFirstFrameRenderedListener(mFirstFrameListener);
    return mDynamicFlutterView;
  }

  /**
   * overwrite to show the cover while the page is hidden.
   */
  protected boolean showScreenShotWhenHide() {
    return false;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    Log.d(TAG, this + " onActivityCreated");
    // The flag must be set before tryPrepareFlutterEnv, which returns early without it.
    mOnActivityCreatedCalled = true;

    tryPrepareFlutterEnv();
    PageLaunchMonitor.recordTimestamp(mUniqueRouteName, "end_create_container");
  }

  @Override
  public void onResume() {
    super.onResume();

    Log.d(TAG, this + " onResume");

    // Shows only when the fragment is not a hidden ViewPager page and this activity's class is the
    // top activity of the running task. For example, a ViewPager page whose user hint is false
    // skips showing.
    boolean shouldShow = true;
    if (mUsedInViewPager) {
      if (!getUserVisibleHint()) {
        Log.d(TAG, this + " mUsedInViewPager && !getUserVisibleHint(), return");
        shouldShow = false;
      }
    }

    if (shouldShow && !getTopActivityName(getContext()).equals(
        getActivity().getComponentName().getClassName())) {
      Log.d(TAG, this + "Current Activity is not TopActivty");
      shouldShow = false;
    }

    if (shouldShow) {
      onShowFragment();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    Log.d(TAG, this + " setUserVisibleHint " + isVisibleToUser);
    // Any call marks this fragment as ViewPager-hosted, even a call with false.
    mUsedInViewPager = true;

    if (isVisibleToUser) {
      // Visible but not yet resumed: showing is left to onResume, which checks the hint.
      if (!isResumed()) {
        Log.d(TAG, this + " !isResumed(), return");
        return;
      }
      onShowFragment();
    } else {
      onHideFragment(false);
    }
  }

  @Override
  public void onPause() {
    Log.d(TAG, this + " onPause");

    // Hides before super.onPause so the engine detach work is scheduled while the fragment is
    // still resumed.
    onHideFragment(false);

    super.onPause();
  }

  /**
   * The deferred detach runs either from the 300 ms postDelayed or from detachCallback after the
   * cover has drawn. It first drops the pending post and the draw listener, and detaches the
   * activity control surface only when the activity is finishing.
   */
  Runnable detachRunnable = new Runnable() {
    @Override
    public void run() {
      mDynamicFlutterView.mCoverView.removeCallbacks(this);
      mDynamicFlutterView.mCoverView.getViewTreeObserver()
          .removeOnDrawListener(lastListener);

      if (getActivity() != null && getActivity().isFinishing()) {
        mFlutterEngine.getActivityControlSurface().detachFromActivity();
      }
      mDynamicFlutterView.detachFromFlutterEngine();
    }
  };

  /**
   * Choreographer wrapper around detachRunnable; onShowFragment removes it so a quick re-show
   * cancels a pending detach.
   */
  Choreographer.FrameCallback detachCallback = new Choreographer.FrameCallback() {
    @Override
    public void doFrame(long frameTimeNanos) {
      detachRunnable.run();
    }
  };

  /**
   * Most recent draw listener from onHideFragment, kept so the immediate hide path, the detach
   * runnable and onShowFragment can remove it.
   */
  ViewTreeObserver.OnDrawListener lastListener = null;

  /**
   * Returns false before the environment is prepared. Otherwise it optionally shows the cover,
   * notifies disappearance, then detaches the view either at once or deferred until a later draw
   * or 300 ms.
   */
  protected boolean onHideFragment(boolean immediately) {
    Log.d(TAG, this + " onHideFragment");
    if (!mFlutterEnvIsPrepared) {
      Log.d(TAG, this + " !mFlutterEnvIsPrepared, return");
      return false;
    }

    if (showScreenShotWhenHide()) {
      mDynamicFlutterView.showCover();
    }

    // detach from the engine on the frame after the cover has been drawn
    ViewTreeObserver.OnDrawListener listener = new ViewTreeObserver.OnDrawListener() {

      // The first onDraw is skipped; the second posts detachCallback, and hasDetach keeps later
      // draws from posting it again.
      boolean frist = true;
      boolean hasDetach = false;

      @Override
      public void onDraw() {
        if (!frist && !hasDetach) {
          hasDetach = true;
          Choreographer.getInstance().postFrameCallback(detachCallback);
        }
        frist = false;
      }
    };

    // Disappearance is reported before any detach, in both the immediate and deferred paths.
    mPageLifecycleManager.onDisappear();

    if (immediately) {
      mDynamicFlutterView.mCoverView.getViewTreeObserver()
          .removeOnDrawListener(lastListener);
      mDynamicFlutterView.detachFromFlutterEngine();
      if (getActivity() != null && getActivity().isFinishing()) {
        mFlutterEngine.getActivityControlSurface().detachFromActivity();
      }
    } else {
      // Deferred path: whichever comes first, the second cover draw or the 300 ms timeout,
      // detaches. removeCallbacks before postDelayed keeps a single pending timeout when hide runs
      // twice, such as onPause followed by setUserVisibleHint(false).
      lastListener = listener;
      mDynamicFlutterView.mCoverView.getViewTreeObserver().addOnDrawListener(listener);
      mDynamicFlutterView.mCoverView.removeCallbacks(detachRunnable);
      mDynamicFlutterView.mCoverView.postDelayed(detachRunnable, 300);
    }

    return true;
  }

  /**
   * Called during preparation and again on every show, so TrickLifecyclePlugin.tryAttachActivity
   * sees repeated attaches.
   */
  protected void attachActivity() {
    Log.d(TAG, this + " attachActivity");

    TrickLifecyclePlugin.tryAttachActivity(
        mFlutterEngine.getActivityControlSurface(), getActivity(),
        getActivity().getLifecycle());
  }

  @Override
  public void onDestroyView() {
    Log.d(TAG, this + " onDestroyView");
    // A non-null engine means tryPrepareFlutterEnv reached engine creation. popRoute then does
    // nothing unless the route was actually pushed.
    if (mFlutterEngine != null) {
      mPageLifecycleManager.onDestroy();
      PageLaunchMonitor.notifyOnDestroy(mUniqueRouteName, mIsRoutePushed);
      popRoute();
    }
    if (mDynamicFlutterView != null) {
      mDynamicFlutterView.removeOnFirstFrameRenderedListener(mFirstFrameListener);
    }
    super.onDestroyView();
  }

  /**
   * A page without a view token owns its engine and destroys it; with a token, the manager is only
   * told this page is gone. The ActivityStack listener added during preparation is removed here.
   */
  @Override
  public void onDestroy() {
    Log.d(TAG, this + " onDestroy");
    if (TextUtils.isEmpty(mViewToken)) {
      FlutterEngineManager.getInstance().destroyEngine(mFlutterEngine);
    } else {
      FlutterEngineManager.getInstance().onPageDestroyed(mViewToken, mUniqueRouteName);
    }
    mFlutterEngine = null;
    ActivityStack.getInstance().removeListener(this);
    super.onDestroy();
  }

  /**
   * Returning true stops preparation with the cover shown and leaves mFlutterEnvIsPrepared false,
   * so a later tryPrepareFlutterEnv call can still complete it.
   */
  protected boolean interruptFlutterEnvPrepare() {
    return false;
  }

  /**
   * Idempotent: it proceeds only once the activity is created and only once in total, and returns
   * true only on the run that prepares the environment.
   */
  protected boolean tryPrepareFlutterEnv() {
    Log.d(TAG, this + " tryPrepareFlutterEnv");
    if (!mOnActivityCreatedCalled) {
      Log.d(TAG, this + " !mIsActivityCreated, return");
      return false;
    }
    if (mFlutterEnvIsPrepared) {
      Log.d(TAG, this + " mFlutterEnvIsPrepared, return");
      return false;
    }
    if (interruptFlutterEnvPrepare()) {
      Log.d(TAG, this + " interruptFlutterEnvPrepare, return");
      mDynamicFlutterView.showCover();
      return false;
    }

    // Example: token "a" whose engine already exists gives true, so the cover is skipped unless
    // mAlwaysShowCoverBeforeRouteSuccess is set; an empty token gives false and the cover shows.
    mEngineIsPreCreated =
        !TextUtils.isEmpty(mViewToken) && FlutterEngineManager.getInstance()
            .hasEngine(mViewToken);
    Log.d(TAG, this + " engineIsPreCreated " + mEngineIsPreCreated + " for view token: "
        + mViewToken);

    if (!mEngineIsPreCreated || mAlwaysShowCoverBeforeRouteSuccess) {
      mDynamicFlutterView.showCover();
    }

    mFlutterEngine = createFlutterEngine();
    mPluginRegistry = FlutterEngineManager.getInstance()
        .getPluginRegistryOfEngine(mFlutterEngine);

    if (mPluginRegistry != null) {
      RouteAppPlugin plugin = RouteAppPlugin.getRouteAppPluginFromRegistry(mPluginRegistry);
      if (plugin != null) {
        // Registers this fragment with the plugin as its IRouteCallback under the unique route
        // name.
        plugin.registerRouteCallback(mUniqueRouteName, this);
      }
    }

    attachActivity();

    ActivityStack.getInstance().addListener(this);
    AppLifecycleManager.addAppLifecycleListener(getActivity(), mPluginRegistry);

    mPageLifecycleManager = new PageLifecycleManager(mUniqueRouteName, mPluginRegistry);
    // The flag is set before showing so onShowFragment's guard passes. Preparation finishing after
    // onResume would otherwise leave the page unshown until the next resume.
    mFlutterEnvIsPrepared = true;
    if (mUsedInViewPager) {
      if (isResumed() && getUserVisibleHint()) {
        onShowFragment();
      }
    } else {
      if (isResumed()) {
        onShowFragment();
      }
    }
    return true;
  }

  /**
   * Returning true stops the first push in onShowFragment; a subclass can later call
   * continuePushRouteAfterIntercept.
   */
  protected boolean interceptPushRoute() {
    return false;
  }

  /**
   * On each show it attaches the activity and the view to the engine, cancels any pending deferred
   * detach, delegates the bridge, then re-shows or pushes the route. It returns true only when a
   * route call was sent.
   */
  protected boolean onShowFragment() {
    Log.d(TAG, this + " onShowFragment");
    if (!mFlutterEnvIsPrepared) {
      Log.d(TAG, this + " !mFlutterEnvIsPrepared, return");
      return false;
    }

    mFlutterViewIsAttached = true;
    attachActivity();

    // The delayed detach from an earlier hide is cancelled before attaching, so a hide quickly
    // followed by a show cannot detach the newly attached view; the draw listener and frame
    // callback are cleared just below.
    mDynamicFlutterView.mCoverView.removeCallbacks(detachRunnable);
    mDynamicFlutterView.attachToFlutterEngine(mFlutterEngine);

    if (mPluginRegistry != null && getActivity() != null && mDynamicFlutterView != null) {
      FlutterBridgeImpl impl =
          VesselBridgeManager.getVesselPluginHolder(mPluginRegistry).getFlutterBridge();
      if (impl != null) {
        impl.delegate(getActivity(), mDynamicFlutterView);
      }
    }

    mDynamicFlutterView.mCoverView.getViewTreeObserver().removeOnDrawListener(lastListener);
    Choreographer.getInstance().removeFrameCallback(detachCallback);

    // onAppear is reported only when showPage or pushRoute actually sent a request; an intercepted
    // push reports nothing.
    if (mIsRoutePushed) {
      if (showPage()) {
        mPageLifecycleManager.onAppear();
        return true;
      }
    } else if (interceptPushRoute()) {
      Log.d(TAG, "pushRoute call is intercepted");
    } else {
      if (pushRoute()) {
        mPageLifecycleManager.onAppear();
        return true;
      }
    }

    return false;
  }

  /**
   * Applies the same visibility rule as the end of tryPrepareFlutterEnv, but does not consult
   * interceptPushRoute again.
   */
  protected boolean continuePushRouteAfterIntercept() {
    Log.d(TAG, "continuePushRouteAfterIntercept");
    boolean shouldPush = true;
    if (mUsedInViewPager) {
      if (isResumed() && getUserVisibleHint()) {
        shouldPush = true;
      } else {
        shouldPush = false;
      }
    } else {
      if (isResumed()) {
        shouldPush = true;
      } else {
        shouldPush = false;
      }
    }

    if (shouldPush) {
      if (pushRoute()) {
        mPageLifecycleManager.onAppear();
        return true;
      }
    }

    return false;
  }

  /**
   * Returns true once navigateTo is sent, not when the route is pushed; mIsRoutePushed is set
   * later by the result callback.
   */
  protected boolean pushRoute() {
    Log.d(TAG, this + " tryPushCurrentRoute");
    if (!mFlutterEnvIsPrepared) {
      Log.d(TAG, this + " !mFlutterEnvIsPrepared, return");
      return false;
    }
    if (!mFlutterViewIsAttached) {
      Log.d(TAG, this + " !mFlutterViewIsAttached, return");
      return false;
    }
    if (mIsRoutePushed) {
      Log.d(TAG, this + " mIsRoutePushed, return");
      return false;
    }

    RouteAppPlugin plugin = RouteAppPlugin.getRouteAppPluginFromRegistry(mPluginRegistry);
    if (plugin == null) {
      Log.d(TAG, this + " plugin == null, return");
      return false;
    }
    if (!plugin.isRouteChannelReady()) {
      Log.d(TAG, this + " !plugin.isRouteChannelReady(), return");
      return false;
    }
    if (mPluginRegistry == null) {
      Log.d(TAG, this + " mPluginRegistry == null, return");
      return false;
    }

    plugin.navigateTo(mRoute, mUniqueRouteName, mParams, mRouteResultCallback);
    return true;
  }

  /**
   * Same guards as pushRoute except the pushed check; a success from the shared callback sets
   * mIsRoutePushed and hides the cover again.
   */
  protected boolean showPage() {
    Log.d(TAG, this + " showPage");
    if (!mFlutterEnvIsPrepared) {
      Log.d(TAG, this + " !mFlutterEnvIsPrepared, return");
      return false;
    }
    if (!mFlutterViewIsAttached) {
      Log.d(TAG, this + " !mPageIsReallyUsing, return");
      return false;
    }
    if (mPluginRegistry == null) {
      Log.d(TAG, this + " mPluginRegistry == null, return");
      return false;
    }

    RouteAppPlugin plugin = RouteAppPlugin.getRouteAppPluginFromRegistry(mPluginRegistry);
    if (plugin == null) {
      Log.d(TAG, this + " plugin == null, return");
      return false;
    }
    if (!plugin.isRouteChannelReady()) {
      Log.d(TAG, this + " !plugin.isRouteChannelReady(), return");
      return false;
    }

    plugin.showPage(mUniqueRouteName, mRouteResultCallback);
    return true;
  }

  /**
   * Acts only on a pushed route, and clears the flag only after popFlutter has been sent.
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

    RouteAppPlugin plugin = RouteAppPlugin.getRouteAppPluginFromRegistry(mPluginRegistry);
    if (plugin == null) {
      Log.d(TAG, this + " plugin == null, return");
      return false;
    }

    plugin.popFlutter(mUniqueRouteName);
    mIsRoutePushed = false;
    return true;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Mirrors the keys onCreate restores; mParams is a Map at this point, so the cast relies on
    // that Map being Serializable, as the default HashMap is.
    super.onSaveInstanceState(outState);
    //保存当前的信息，activity被回收后，重建时恢复数据
    outState.putString("route", mRoute);
    outState.putSerializable("params", (Serializable) mParams);
    outState.putString("package_dill_path", mDynamicDillPath);
    outState.putString("viewToken", mViewToken);
    outState.putString(KEY_UNIQUE_ROUTE_NAME, mUniqueRouteName);
  }

  @Override
  public void onRouteChannelReady() {
    Log.d(TAG, this + " onRouteChannelReady");
    pushRoute();
  }

  /**
   * The result value is ignored; any success marks the route pushed and hides the cover.
   */
  protected void onRouteResultSuccess(Object result) {
    Log.d(TAG, this + " RouteResultCallback.success");
    mIsRoutePushed = true;
    mDynamicFlutterView.hideCover(true);
  }

  @Override
  public void onHotRestart() {
    Log.d(TAG, this + " onHotRestart");
    mIsRoutePushed = false;
    pushRoute();
    mDynamicFlutterView.post(new Runnable() {
      @Override
      public void run() {
        if (getHost() != null) {
          showPage();
        }
      }
    });
  }

  /**
   * Only success has an effect; on error or notImplemented the cover stays and mIsRoutePushed
   * stays false.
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

  @Override
  public String getDillPluginName() {
    // This class always returns an empty string.
    return "";
  }

  /**
   * The cover is hidden only after onShowFragment has attached the view; before that, only the
   * flag is set.
   */
  @Override
  public void hideCoverView() {
    mAutoHideCover = true;
    if (mFlutterViewIsAttached && mDynamicFlutterView != null) {
      mDynamicFlutterView.hideCover(true);
    }
  }

  @Override
  public String getPageId() {
    // Returns the route, or an empty string when it is null.
    return mRoute != null ? mRoute : "";
  }

  public String getUniquePageName() {
    return mUniqueRouteName;
  }

  @Override
  public void finishPage(Map<String, Object> map) {
    Log.d(TAG, this + " finishPage");
  }

}
