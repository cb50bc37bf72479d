/*
 * Extends a by repacking k's finish into a FinishRunnable, recording nested-scroll direction for a
 * NestedScrollListener, and gating w. u records whether the last movement was downward, k records
 * whether the last finish succeeded, and w runs the base behaviour only when either of these or b0
 * holds. Most other overrides only call super.
 */
package com.bytedance.ep.basebusiness.pagelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import i.s.a.a.a.a;
import i.s.a.a.a.b.f;

public class SmartRefreshLayoutCompat extends a {
    /**
     * Set by each onNestedScroll from the sign of dyUnconsumed, and true until the first one.
     */
    private boolean scrollingUp = true;
    /**
     * The success flag of the latest k call, read by w.
     */
    private boolean lastFinishSuccess = true;
    /**
     * True only when the last dy given to u was positive.
     */
    private boolean pullingDown = false;

    public SmartRefreshLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * For example, delayed = 300 * 65536 + 200 = 19661000 gives time = 200 and a second-phase
     * delay of 300. If the low 16 bits are 0x8000 or higher, time comes out negative.
     */
    @Override
    public f k(int delayed, boolean success, boolean noMoreData) {
        lastFinishSuccess = success;
        // low 16 bits (sign-extended) are the delay before finishing, high bits the delay of the second phase
        int time = delayed << 16 >> 16;
        FinishRunnable runnable = new FinishRunnable(this,(delayed >> 16), noMoreData, this, success);
        // A non-positive time runs the first phase synchronously on the calling thread.
        if (time > 0) {
            E0.postDelayed(runnable, time);
        } else {
            runnable.run();
        }
        return this;
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
        // The listener sees the direction from the previous onNestedScroll, because this call
        // comes before the next update.
        if (nestedScrollListener != null) {
            nestedScrollListener.onPreScroll(target, dy, scrollingUp);
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // A negative dyUnconsumed counts as scrolling up, and 0 or a positive value as down.
        scrollingUp = dyUnconsumed < 0;
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return super.onStartNestedScroll(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        super.onStopNestedScroll(target);
        if (nestedScrollListener != null) {
            nestedScrollListener.onStopNestedScroll(target);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    private NestedScrollListener nestedScrollListener;

    /**
     * Only one listener is held, so setting one replaces the previous and null stops the
     * callbacks.
     */
    public void setOnNestedScrollListener(NestedScrollListener listener) {
        nestedScrollListener = listener;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return super.startNestedScroll(axes);
    }

    public interface NestedScrollListener {
        void onPreScroll(View target, int dy, boolean scrollingUp);

        void onStopNestedScroll(View target);
    }

    @Override
    protected void u(float dy) {
        // A dy of 0 counts as not pulling down.
        if (dy > 0) {
            pullingDown = true;
        } else {
            pullingDown = false;
        }
        super.u(dy);
    }

    @Override
    protected void w() {
        // super.w is skipped only when the last finish failed, b0 is false, and the last dy was
        // not positive.
        if (lastFinishSuccess || b0 || pullingDown) {
            super.w();
        }
    }
}
