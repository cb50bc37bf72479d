/*
 * Base activity that lets the user swipe the current screen away to reveal the activity beneath
 * it. In onCreate it records the tracker's current activity as the previous one and, if it can,
 * listens to that activity's stop and destroy events. Each setContentView overload wraps the
 * content in the panel from createBackgroundView, unless sliding is off or there is no live
 * previous activity. When a slide completes, onPanelSlide removes all but the first child of the
 * combined view and posts finishTask. finishTask gives the interceptor a chance to veto, then
 * exits and notifies the static listener.
 */
package com.bytedance.ep.uikit.base.slide;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;

import com.bytedance.ep.res.AnimIds;
import com.bytedance.ep.uikit.base.BaseActivity;
import com.bytedance.ep.utils.log.Logger;
import com.bytedance.ies.uikit.base.ActivityLifecycleCallback;
import com.bytedance.ies.uikit.base.LifecycleObservableActivity;
import com.ss.android.slide.panel.api.IPanelLayout;

public abstract class SlideActivity extends BaseActivity implements IPanelLayout.ISlidingListener, IPanelLayout.IHost {

    /**
     * Static, so one listener is shared by every SlideActivity. It receives the simple class name
     * on finish and on a completed slide.
     */
    private static SlideListener lifecycleListener;

    public interface SlideListener {
        void onFinished(String className);

        void onClosed(String className);
    }

    @Override
    public void finish() {
        super.finish();
        if (lifecycleListener != null) {
            lifecycleListener.onClosed(SlideActivity.this.getClass().getSimpleName());
        }
    }

    private IPanelLayout slideLayout;
    /**
     * True while the panel reports a finished slide and finishTask has been queued.
     */
    boolean slideFinishPending = false;
    SlideFinishInterceptor finishInterceptor;
    private Activity previousActivity;

    /**
     * Registered on the previous activity in onCreate and removed in onDestroy, or earlier when
     * that activity is destroyed.
     */
    private ActivityLifecycleCallback previousActivityCallback = new ActivityLifecycleCallback.Adapter() {

        @Override
        public void onDestroy() {
            onPreviousActivityDestroyed2();
        }

        @Override
        public void onStop() {
            onPreviousActivityStopped();
        }
    };
    private Handler handler = new Handler();
    /**
     * Returns early if the activity is already finishing, or if a SlideFinishInterceptor returns
     * true; otherwise it runs onSlideFinished.
     */
    private Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            if (Logger.debug()) {
                Logger.d("SlideActivity", "mFinishTask.run()   finish activity.");
            }
            if (isFinishing()) {
                return;
            }
            if (finishInterceptor != null && finishInterceptor.onFinish()) {
                return;
            }
            onSlideFinished();
        }
    };

    protected abstract IPanelLayout createBackgroundView();

    @Override
    public void onPanelSlide(View panel) {
        // slideLayout is set in wrapWithSlideLayout, and this listener is attached only there, so
        // it is non-null here.
        slideFinishPending = slideLayout.isSlideFinished();
        if (slideFinishPending) {
            // Keeps only the child at index 0 of the combined view. For example, with 3 children,
            // 2 are removed before the finish is posted.
            ViewGroup parent = (ViewGroup) slideLayout.getCombinedView();
            int count = parent.getChildCount();
            if (count >= 2) {
                parent.removeViews(1, count - 1);
            }

            handler.post(finishTask);
        }
    }

    @Override
    public void onSlideStateChanged(View view, boolean slideOffZero) {
        // When the state changes with slideOffZero false while a finish is pending, the queued
        // task is removed and posted again, so it runs once after this change.
        if (slideFinishPending && !slideOffZero) {
            slideFinishPending = false;
            handler.removeCallbacks(finishTask);
            handler.post(finishTask);
        }
    }


    private View wrapWithSlideLayout(View inner) {
        slideLayout = createBackgroundView();
        if (slideLayout == null) {
            // A null panel from a subclass fails fast rather than leaving the content unwrapped.
            throw new IllegalArgumentException("backgroundView cannot be null");
        }

        if (!slideLayout.canSlide()) {
            return inner;
        }
        // Without a live previous activity nothing could show underneath, so sliding is turned off
        // and the raw view is used.
        if (getPreviousActivity() == null) {
            slideLayout.setCanSlide(false);
            return inner;
        }
        slideLayout.setContentView(inner);
        slideLayout.setSlideListener(this);
        return slideLayout.getCombinedView();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        previousActivity = ActivityTracker.INSTANCE.getCurrentActivity();
        // Only a LifecycleObservableActivity gets the callback; other previous activities are kept
        // but not observed.
        if (previousActivity instanceof LifecycleObservableActivity) {
            ((LifecycleObservableActivity) previousActivity).registerLifecycleCallback(previousActivityCallback);
        }

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPreviousActivity();
    }

    private void unregisterPreviousActivity() {
        if (previousActivity instanceof LifecycleObservableActivity) {
            ((LifecycleObservableActivity) previousActivity).unregisterLifecycleCallback(previousActivityCallback);
        }
        previousActivity = null;
    }

    public void exitActivity() {
        try {
            Window window = getWindow();
            // On Lollipop and later, a non-null return transition is cleared together with the
            // exit transition before going back.
            if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && window.getReturnTransition() != null) {
                window.setReturnTransition(null);
                window.setExitTransition(null);
            }
            // Any Throwable from going back is swallowed, so the close animation override below
            // still runs.
            super.onBackPressed();
        } catch (Throwable ignore) {
            //something exception
        }
        overridePendingTransition(0, AnimIds.closeExit);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated with a null parent so the view can be wrapped before it is attached.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(wrapWithSlideLayout(view));
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(wrapWithSlideLayout(view), params);
    }

    @Override
    public Activity getPreviousActivity() {
        // A previous activity that is finishing is dropped here, so this call and later ones
        // return null.
        if (previousActivity != null && previousActivity.isFinishing()) {
            previousActivity = null;
        }
        return previousActivity;
    }

    void onPreviousActivityDestroyed2() {
        if (Logger.debug()) {
            Logger.d("SlideActivity", "onPreviousActivityDestroyed(), previous activity destroy. Current activity = " + getLocalClassName() + " Previous activity = " + (previousActivity != null ? previousActivity.getLocalClassName() : ""));
        }

        unregisterPreviousActivity();
        if (Logger.debug()) {
            Logger.d("SlideActivity", "try to find previous activity = " + (previousActivity != null ? previousActivity.getLocalClassName() : "null"));
        }
        // unregisterPreviousActivity always clears the field, so sliding is turned off whenever
        // the previous activity is destroyed.
        if (previousActivity == null) {
            slideLayout.setCanSlide(false);
        }
    }

    void onPreviousActivityStopped() {
        Activity previousActivity = getPreviousActivity();
        // The stop is forwarded only to a previous activity that implements OnStopCallback.
        if (previousActivity instanceof IPanelLayout.OnStopCallback) {
            ((IPanelLayout.OnStopCallback) previousActivity).onActivityStopped();
        }
    }

    protected void onSlideFinished() {
        // Exits first and then reports onFinished to the shared listener.
        exitActivity();
        if (lifecycleListener != null) {
            lifecycleListener.onFinished(this.getClass().getSimpleName());
        }
    }

    public interface SlideFinishInterceptor {
        boolean onFinish();
    }
}
