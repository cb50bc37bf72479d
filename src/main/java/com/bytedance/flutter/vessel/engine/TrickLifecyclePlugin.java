/*
 * Attaches an Android Activity to a FlutterEngine's activity control surface by reflecting on
 * Flutter's engine connection registry. As a FlutterPlugin, it also relays activity pause and
 * resume to the engine's lifecycle channel. The static initializer resolves the registry class,
 * the ExclusiveAppComponent interface and FlutterActivity's private delegate field once. The
 * static helpers then look up registry methods lazily and cache them in static fields.
 * tryAttachActivity attaches a FlutterActivity through its delegate and any other activity
 * directly, while tryDetachActivity detaches only the currently attached activity. Instance
 * callbacks need onAttachedToEngine first, because they use the stored engine.
 */
package com.bytedance.flutter.vessel.engine;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.flutter.vessel.support.NonNull;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.platform.PlatformPlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TrickLifecyclePlugin implements
    FlutterPlugin, ActivityAware, LifecycleObserver {

    // private fields
  // =====================================

  private static final String TAG = "TrickLifecyclePlugin";

  private static final String CONNECTION_REGISTRY_CLASS_NAME = "io.flutter.embedding.engine.FlutterEngineConnectionRegistry";

  private static final String EXCLUSIVE_APP_COMPONENT_INTERFACE_NAME = "io.flutter.embedding.android.ExclusiveAppComponent";

  private static Class<?> sConnectionRegistryClass;
  private static Class<?> sExclusiveAppComponentInterface;
  private static Method sGetAttachedActivityMethod;
  private static Method sAttachToActivityMethod;
  private static Method sAttachToActivityMethodForActivity;
  private static Field sFlutterActivityDelegateField;

  static {
    // A missing registry class is only logged. The helpers that call getDeclaredMethod on it catch
    // the resulting exception and return false or null.
    try {
      sConnectionRegistryClass = Class.forName(CONNECTION_REGISTRY_CLASS_NAME);
    } catch (ClassNotFoundException e) {
      Log.w(TAG, CONNECTION_REGISTRY_CLASS_NAME + " not found.", e);
    }

    try {
      sExclusiveAppComponentInterface = Class.forName(EXCLUSIVE_APP_COMPONENT_INTERFACE_NAME);
    } catch (ClassNotFoundException e) {
      Log.w(TAG, EXCLUSIVE_APP_COMPONENT_INTERFACE_NAME + " not found.", e);
    }

    try {
      sFlutterActivityDelegateField = FlutterActivity.class.getDeclaredField("delegate");
      // setAccessible lets Field.get read the private delegate of any FlutterActivity later.
      if (!sFlutterActivityDelegateField.isAccessible()) {
        sFlutterActivityDelegateField.setAccessible(true);
      }
    } catch (NoSuchFieldException e) {
      Log.w(TAG, "delegate field not found in FlutterActivity.class", e);
    }
  }

  /* Flutter Engine */
  private FlutterEngine mFlutterEngine;

  /* Activity lifecycle support */
  private Lifecycle mLifecycle;
  private Activity mActivity;

  /**
   * Compares references, so the result is true only for the exact instance the engine reports as
   * attached.
   */
  public static boolean activityIsEngineActivity(FlutterEngine flutterEngine, Activity activity) {
    Activity engineActivity = tryGetAttachedActivityByPrivateMethod(flutterEngine.getActivityControlSurface());
    return engineActivity == activity;
  }

  /**
   * For an activity that is not a FlutterActivity, Field.get throws IllegalArgumentException,
   * which is logged and yields null. That null is what sends tryAttachActivity down its
   * plain-Activity branch.
   */
  private static Object getExclusiveAppComponentFromActivity(@NonNull Activity activity) {
    // If the Activity is a FlutterActivity, get it's delegate, which should be something like `FlutterActivityAndFragmentDelegate`
    Object delegate = null;
    try {
      delegate = sFlutterActivityDelegateField.get(activity);
    } catch (IllegalAccessException e) {
      // Shouldn't happen
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      Log.w(TAG, e);
    }

    return delegate;
  }

  /**
   * The binding's lifecycle is cast to HiddenLifecycleReference and observed only for hosts that
   * are not a FlutterActivity, so onActivityPaused and onActivityResume fire just for those hosts.
   */
  private void onAttachActivityInner(@NonNull ActivityPluginBinding binding) {
    mActivity = binding.getActivity();
    PlatformPlugin platformPlugin = new PlatformPlugin(
        mActivity,
        mFlutterEngine.getPlatformChannel()
    );

    if (!(mActivity instanceof FlutterActivity)) {
      HiddenLifecycleReference hiddenLifecycleReference =
          (HiddenLifecycleReference) binding.getLifecycle();
      mLifecycle = hiddenLifecycleReference.getLifecycle();
      mLifecycle.addObserver(this);
    }
  }

  /**
   * Clears the platform message handler and removes the lifecycle observer so that a detached
   * activity no longer drives the engine. mLifecycle is nulled so that a repeated detach skips the
   * removal.
   */
  private void onDetachActivityInner() {
    mActivity = null;
    mFlutterEngine.getPlatformChannel().setPlatformMessageHandler(null);

    if (mLifecycle != null) {
      mLifecycle.removeObserver(this);
      mLifecycle = null;
    }
  }

  /**
   * Inexact attach <code>activity</code> to flutter engine
   *
   * @return true if successful
   */
  public static boolean tryAttachActivity(
      ActivityControlSurface activityControlSurface, Activity activity, Object lifecycle) {
    // The engine is already attached to this activity, so there is nothing to do and success is
    // reported.
    if (activity == tryGetAttachedActivityByPrivateMethod(activityControlSurface)) {
      return true;
    }

    Object exclusiveAppComponent = getExclusiveAppComponentFromActivity(activity);
    if (exclusiveAppComponent != null) {
      // Attach FlutterActivityAndFragmentDelegate
      try {
        // Both registry methods are looked up on first use and then cached. The lifecycle argument
        // must be a Lifecycle at runtime, or invoke throws, and the catch turns that into false.
        if (sAttachToActivityMethod == null) {
          sAttachToActivityMethod = sConnectionRegistryClass.getDeclaredMethod("attachToActivity",
              sExclusiveAppComponentInterface, Lifecycle.class);
        }
        sAttachToActivityMethod.invoke(activityControlSurface, exclusiveAppComponent, lifecycle);
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    } else {
      // Attach Activity
      try {
        if (sAttachToActivityMethodForActivity == null) {
          sAttachToActivityMethodForActivity = sConnectionRegistryClass.getDeclaredMethod("attachToActivity",
              Activity.class, Lifecycle.class);
        }
        sAttachToActivityMethodForActivity.invoke(activityControlSurface, activity, lifecycle);
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    }
  }

  public static void tryDetachActivity(
    @NonNull ActivityControlSurface activityControlSurface,
    @NonNull Activity activity) {
    // Detaches only when the given activity is the attached one, leaving another host's attachment
    // intact.
    Activity attachedActivity = tryGetAttachedActivityByPrivateMethod(activityControlSurface);
    if (attachedActivity == activity) {
      activityControlSurface.detachFromActivity();
    }
  }

  /**
   * Calls the registry's private attachedActivity method, which is cached and made accessible on
   * first use. Any Throwable, including a missing registry class or a result that is not an
   * Activity, is printed and null is returned.
   */
  @NonNull
  private static Activity tryGetAttachedActivityByPrivateMethod(ActivityControlSurface activityControlSurface) {
    try {
      if (sGetAttachedActivityMethod == null) {
        sGetAttachedActivityMethod = sConnectionRegistryClass.getDeclaredMethod("attachedActivity");
        if (!sGetAttachedActivityMethod.isAccessible()) {
          sGetAttachedActivityMethod.setAccessible(true);
        }
      }
      Object activity = sGetAttachedActivityMethod.invoke(activityControlSurface);
      return (Activity) activity;
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return null;
  }

  // Activity
  //==============================================================

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onActivityPaused() {
    // ON_PAUSE reports both inactive and then paused, in that order, since this class has no
    // ON_STOP handler.
    mFlutterEngine.getLifecycleChannel().appIsInactive();
    mFlutterEngine.getLifecycleChannel().appIsPaused();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onActivityResume() {

    mFlutterEngine.getLifecycleChannel().appIsResumed();
  }

  // ActivityAware / FlutterPlugin
  //==============================================================

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    onAttachActivityInner(binding);
  }

  @Override
  public void onDetachedFromActivity() {
    onDetachActivityInner();
  }

  /**
   * A configuration change reuses the full attach and detach paths, so the observer is removed and
   * then added again.
   */
  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    onAttachActivityInner(binding);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    onDetachActivityInner();
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    mFlutterEngine = binding.getFlutterEngine();
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
  }

  public TrickLifecyclePlugin() {
  }
}
