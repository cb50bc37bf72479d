/*
 * Posted by FinishRunnable with the offset still to travel, it chooses how b_3 is brought back. A
 * positive b_3 is animated to 0. With a content listener or a b_3 of 0, R0 is cancelled and F0 is
 * reset directly. With resetNoMore and M set, the position is clamped at -r0. Otherwise it is
 * animated to 0 on success or kept at b_3 on failure. The end step always runs, attached to the
 * animator or called at once.
 */
package com.bytedance.ep.basebusiness.pagelist;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.scwang.smart.refresh.layout.constant.RefreshState;

class SettleRunnable implements Runnable {

    final FinishRunnable finish;
    final int offset;

    SettleRunnable(FinishRunnable finish, int offset) {
        this.finish = finish;
        this.offset = offset;
    }

    @Override
    public void run() {
        ValueAnimator.AnimatorUpdateListener listener = null;
        // A listener from C0 is requested only when S is set and the offset is negative.
        if (finish.compat.S && this.offset < 0) {
            listener = finish.compat.C0.c(finish.compat.b_3);
            if (listener != null) {
                // apply the content's scroll-back once right away
                listener.onAnimationUpdate(ValueAnimator.ofInt(0, 0));
            }
        }

        AnimatorListenerAdapter endListener = new SettleAnimatorListener(this);
        ValueAnimator animator = null;
        if (finish.compat.b_3 > 0) {
            animator = finish.compat.F0.b(0);
        } else if (listener != null || finish.compat.b_3 == 0) {
            if (finish.compat.R0 != null) {
                finish.compat.R0.setDuration(0L);
                finish.compat.R0.cancel();
                finish.compat.R0 = null;
            }
            finish.compat.F0.c(0, false);
            finish.compat.F0.f(RefreshState.None);
        } else if (finish.resetNoMore && finish.compat.M) {
            // With r0 = 100, a b_3 of -150 animates to -100, while a b_3 of -80 calls v(None) and
            // creates no animator.
            if (finish.compat.b_3 < -finish.compat.r0) {
                animator = finish.compat.F0.b(-finish.compat.r0);
            } else {
                finish.compat.v(RefreshState.None);
            }
        } else {
            // On failure the target is b_3 itself, so the position stays where it is.
            animator = finish.compat.F0.b(!finish.finishSuccess ? finish.compat.b_3 : 0);
        }

        if (animator != null) {
            animator.addListener(endListener);
        } else {
            // With no animator the end step runs now, and passing null skips its zero-duration
            // check.
            endListener.onAnimationEnd(null);
        }

    }
}
