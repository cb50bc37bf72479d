/*
 * Common activity base. onCreate applies density, the enter transition, a window feature, the
 * subclass layout and status bar setup, in that order. finish plays the matching exit transition.
 * Touch dispatch drops a press that comes soon after and far from the previous one, drops
 * extra-finger presses, and lets registered interceptors consume events. getIntent hands out a
 * router-wrapped intent.
 */
package com.bytedance.ep.uikit.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.ep.res.ColorRes2;
import com.bytedance.ep.res.ViewIds;
import com.bytedance.ep.uikit.base.density.DensityCompat;

import java.util.HashSet;

public abstract class BaseActivity extends com.bytedance.ies.uikit.base.BaseActivity implements ActivityHost {
  /**
   * Both static fields must be non-null for finish to consider a redirect.
   */
  private static Class redirectActivityClass;

  private static Class exemptActivityClass;

  /**
   * When false, the press filtering is skipped, but the interceptors still run.
   */
  private boolean touchEnabled = true;

  /**
   * Position and uptime of the previous ACTION_DOWN. A move beyond touch slop zeroes all three, so
   * the next press isn't compared to it.
   */
  private float lastTouchX = 0f;

  private float lastTouchY = 0f;

  private long lastTouchTime = 0L;

  private long doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

  /**
   * Initial value, replaced in onCreate by the device's scaled touch slop in pixels.
   */
  private double doubleTapSlop = 21.0;

  /**
   * Every interceptor sees every event. The HashSet gives no order and holds each instance once.
   */
  private final HashSet<TouchInterceptor> touchInterceptors = new HashSet<>();

  /**
   * Straight-line distance between two points; for example, (0,0) to (30,40) gives 50.
   */
  private double distance(Float x1, Float y1, Float x2, Float y2) {
    float dx = Math.abs(x2 - x1);
    float dy = Math.abs(y2 - y1);
    return Math.sqrt(dx * dx + dy * dy);
  }

  protected int getDefaultStatusBarColor() {
    return getResources().getColor(ColorRes2.defaultStatusBar);
  }

  protected void setupWindow() {
    setupStatusBarTint(null, true);
    if (shouldApplyStatusBarColor() && !ActivityUtils.isFullScreen(this)) {
      setStatusBarColor(getDefaultStatusBarColor());
    }
    // Only when the soft input mode has the ADJUST_RESIZE bit and the content view fits system
    // windows is its top margin zeroed.
    if ((getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
      View contentView = findViewById(getContentViewId());
      if (contentView != null && contentView.getFitsSystemWindows()) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        lp.topMargin = 0;
        contentView.setLayoutParams(lp);
      }
    }
  }

  protected void requestWindowFeatures() {
    try {
      // Must run before setContentView, since Android rejects feature requests once content is
      // set. Any failure is caught here and not rethrown.
      requestWindowFeature(10);
    } catch (Exception e) {
      com.bytedance.article.common.monitor.stack.b.d(e, "supportRequestWindowFeature crash");
    }
  }

  public interface TouchInterceptor {
    boolean intercept(MotionEvent ev);
  }

  public void setTouchEnabled(Boolean touchEnabled) {
    this.touchEnabled = touchEnabled;
  }

  protected void setStatusBarColor(int color) {
    if (tintManager != null) {
      tintManager.setStatusBarTintColor(color);
    }
  }

  public void adjustStatusBar(Activity activity) {
    // isStatusBarOverlayEnabled returns false in this class, so density adjustment happens only in
    // subclasses that override it. e.i and DensityCompat.isEnabled must also hold.
    if (com.ss.android.common.util.e.i(activity) && DensityCompat.isEnabled() && isStatusBarOverlayEnabled()) {
      DensityCompat.init(activity.getApplication());
      DensityCompat.setCustomDensity(activity, true);
    }
  }

  @Override
  protected final boolean isTranslucentStatusBar() {
    return false;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean intercepted = false;

    if (touchEnabled) {
      // Example with a 300 ms timeout and slop 24: a press at (100,100), then another 200 ms later
      // at (100,150), is 50 away and is swallowed. The same second press 400 ms later passes.
      // Either way it becomes the new reference press.
      if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        long tapTime = SystemClock.uptimeMillis();
        float tapX = ev.getX();
        float tapY = ev.getY();
        double tapDistance = distance(tapX, tapY, lastTouchX, lastTouchY);

        intercepted = (
            tapTime - lastTouchTime < doubleTapTimeout &&
                tapDistance >= doubleTapSlop
        );

        lastTouchTime = tapTime;
        lastTouchX = tapX;
        lastTouchY = tapY;
      } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
        double distance = distance(ev.getX(), ev.getY(), lastTouchX, lastTouchY);
        if (distance >= ViewConfiguration.get(getApplication()).getScaledTouchSlop()) {
          lastTouchTime = 0L;
          lastTouchX = 0f;
          lastTouchY = 0f;
        }
      }

      // A second-finger press is always swallowed, which blocks multi-touch gestures.
      if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
        intercepted = true;
      }
    }

    boolean touchInterceptedBySet = false;
    // The non-short-circuit | makes every interceptor see the event even after one returns true.
    for (TouchInterceptor touchInterceptor : touchInterceptors) {
      touchInterceptedBySet = touchInterceptedBySet | touchInterceptor.intercept(ev);
    }

    // The view hierarchy gets the event only when nothing intercepted it; otherwise true is
    // returned and the event is consumed.
    if (!intercepted && !touchInterceptedBySet) {
      intercepted = super.dispatchTouchEvent(ev);
    }

    return intercepted || touchInterceptedBySet;
  }

  /**
   * Any direct call is ignored. Transitions are applied only through applyPendingTransition, which
   * reaches the real implementation.
   */
  @Override
  public void overridePendingTransition(int enterAnim, int exitAnim) {
  }

  @Override
  public void applyPendingTransition(int enterAnim, int exitAnim) {
    super.overridePendingTransition(enterAnim, exitAnim);
  }

  @Override
  public void finish() {
    super.finish();
    // The exit pair is set right after super.finish, when Android applies it to the closing
    // activity.
    ActivityTransitions.applyExitTransition(this, getTransitionType());

    // When this is the last activity of its task and is neither configured class, finishing starts
    // redirectActivityClass.
    if (isTaskRoot() && (redirectActivityClass != null && exemptActivityClass != null)) {
      if (!this.getClass().equals(redirectActivityClass) && !this.getClass().equals(exemptActivityClass)) {
        startActivity(new Intent(this, redirectActivityClass));
      }
    }
  }

  @Override
  public Intent getIntent() {
    Intent intent = super.getIntent();
    // Wraps only once and stores the result with setIntent, so later calls return the same wrapped
    // intent.
    if (intent != null && !com.bytedance.router.RouterIntentHelper.isWrapped(intent)) {
      intent = com.bytedance.router.RouterIntentHelper.wrap(intent);
      setIntent(intent);
    }
    return intent;
  }

  @Override
  public int getContentViewId() {
    return ViewIds.contentRoot;
  }

  @Override
  public int getStatusBarColor() {
    return getResources().getColor(ColorRes2.statusBar);
  }

  protected boolean shouldApplyStatusBarColor() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    adjustStatusBar(this);

    ActivityTransitions.applyEnterTransition(this, getTransitionType());

    requestWindowFeatures();

    setContentView(getLayoutResId());

    setupWindow();

    // Makes the press filter use the same pixel threshold as the move reset in dispatchTouchEvent.
    doubleTapSlop = ViewConfiguration.get(getApplication()).getScaledTouchSlop();
  }

  @Override
  protected void onResume() {
    super.onResume();
    ToastUtils.showPendingToast(this);
  }

  protected int getTransitionType() {
    // Type 0 selects the open and close pairs in ActivityTransitions. Subclasses return another
    // code to change both.
    return 0;
  }

  protected abstract int getLayoutResId();

  public boolean isStatusBarOverlayEnabled() {
    return false;
  }
}
