/*
 * Runs the last step of settling once SettleRunnable's animator ends, or when SettleRunnable calls
 * it directly with null because no animator was made. It clears N0, calls y(true) when resetNoMore
 * was requested, and calls v(None) if G0 is still LoadFinish.
 */
package com.bytedance.ep.basebusiness.pagelist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.scwang.smart.refresh.layout.constant.RefreshState;

class SettleAnimatorListener extends AnimatorListenerAdapter {

    final SettleRunnable settle;

    SettleAnimatorListener(SettleRunnable settle){
        this.settle = settle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An animator of zero duration is ignored here, while a null argument (the direct call)
        // always proceeds.
        if (animation != null) {
            if (animation.getDuration() == 0L) {
                return;
            }
        }
        settle.finish.compat.N0 = false;
        if (settle.finish.resetNoMore) {
            settle.finish.compat.y(true);
        }

        if (settle.finish.compat.G0 == RefreshState.LoadFinish) {
            settle.finish.compat.v(RefreshState.None);
        }

    }
}
