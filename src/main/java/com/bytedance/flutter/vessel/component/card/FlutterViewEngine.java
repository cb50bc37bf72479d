/*
 * Binds one FlutterEngine to a FlutterView and a host Activity, which may arrive in either order.
 * attachFlutterView and attachToActivity each store their half and call hookActivityAndView once
 * the other half is present. detachActivity and detachFlutterView call unhookActivityAndView
 * before clearing their half. While hooked, a lifecycle observer relays pause, resume and stop to
 * the engine's lifecycle channel. The activity-result, permission and user-leave callbacks reach
 * the engine's activity control surface only when both halves are set.
 */
package com.bytedance.flutter.vessel.component.card;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.flutter.vessel.engine.TrickLifecyclePlugin;
import com.bytedance.flutter.vessel.support.LifecycleObserverImpl;
import com.bytedance.flutter.vessel.support.LifecycleObserverWrapper;
import com.bytedance.flutter.vessel.support.LifecycleWrapper;
import com.bytedance.flutter.vessel.support.NonNull;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.platform.PlatformPlugin;

public class FlutterViewEngine {
  private final FlutterEngine engine;
  private Activity activity;
  private Object lifecycle;
  private FlutterView flutterView;
  private PlatformPlugin platformPlugin;
  private LifecycleWrapper lifecycleWrapper;
  private LifecycleObserverWrapper lifecycleObserverWrapper;

  public FlutterViewEngine(FlutterEngine engine) {
    this.engine = engine;
  }

  /**
   * Order matters here: the PlatformPlugin and the activity attachment are set up before the view
   * joins the engine, and the observer is registered last. The boolean from
   * TrickLifecyclePlugin.tryAttachActivity is not checked, so the view is attached whether or not
   * the activity attach succeeded.
   */
  private void hookActivityAndView() {
    platformPlugin = new PlatformPlugin(activity, engine.getPlatformChannel());
    TrickLifecyclePlugin.tryAttachActivity(engine.getActivityControlSurface(), activity, lifecycle);
    flutterView.attachToFlutterEngine(engine);

    lifecycleWrapper = new LifecycleWrapper(lifecycle);
    // Only pause, resume and stop are relayed. Pause maps to inactive and stop maps to paused.
    // Resume also refreshes the system UI overlays.
    lifecycleObserverWrapper = new LifecycleObserverWrapper(new LifecycleObserverImpl() {
      @Override
      public void onCreate() {

      }

      @Override
      public void onStart() {

      }

      @Override
      public void onPause() {
        pauseActivity();
      }

      @Override
      public void onResume() {
        resumeActivity();
      }

      @Override
      public void onStop() {
        stopActivity();
      }

      @Override
      public void onDestroy() {

      }

      @Override
      public void onAny() {

      }
    });
    lifecycleWrapper.addObserver(lifecycleObserverWrapper);
  }

  private void pauseActivity() {
    if (activity != null) {
      engine.getLifecycleChannel().appIsInactive();
    }
  }

  private void resumeActivity() {
    if (activity != null) {
      engine.getLifecycleChannel().appIsResumed();
    }
    if (platformPlugin != null) {
      platformPlugin.updateSystemUiOverlays();
    }
  }

  private void stopActivity() {
    if (activity != null) {
      engine.getLifecycleChannel().appIsPaused();
    }
  }

  /**
   * Tears down what hookActivityAndView set up, removing the observer first so that no lifecycle
   * callback reaches the engine during teardown. platformPlugin is nulled so that a later
   * resumeActivity skips the overlay update.
   */
  private void unhookActivityAndView() {
    lifecycleWrapper.removeObserver(lifecycleObserverWrapper);
    engine.getActivityControlSurface().detachFromActivity();
    platformPlugin.destroy();
    platformPlugin = null;
    engine.getLifecycleChannel().appIsDetached();
    flutterView.detachFromFlutterEngine();
  }

  public void attachFlutterView(FlutterView flutterView) {
    this.flutterView = flutterView;
    if (activity != null) {
      hookActivityAndView();
    }
  }

  public void attachToActivity(Activity activity, Object lifecycle) {
    this.activity = activity;
    this.lifecycle = lifecycle;
    if (flutterView != null) {
      hookActivityAndView();
    }
  }

  public void detachActivity() {
    if (flutterView != null) {
      unhookActivityAndView();
    }
    this.activity = null;
  }

  public void detachFlutterView() {
    if (activity != null) {
      unhookActivityAndView();
    }
    flutterView = null;
  }

  public FlutterEngine getFlutterEngine() {
    return engine;
  }

  public FlutterView getFlutterView() {
    return flutterView;
  }

  /**
   * Forwarded only in the hooked state, when both an activity and a view are set.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (activity != null && flutterView != null) {
      engine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
    }
  }

  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    if (activity != null && flutterView != null) {
      engine.getActivityControlSurface().onRequestPermissionsResult(
          requestCode,
          permissions,
          grantResults
      );
    }
  }

  public void onUserLeaveHint() {
    if (activity != null && flutterView != null) {
      engine.getActivityControlSurface().onUserLeaveHint();
    }
  }
}
