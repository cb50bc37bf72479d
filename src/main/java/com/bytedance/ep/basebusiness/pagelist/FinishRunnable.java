/*
 * A two-phase Runnable that SmartRefreshLayoutCompat.k creates to finish a load-more. Phase 0
 * checks G0, H0, R0, B0 and C0 on compat. When G0 is Loading and both B0 and C0 are set, it moves
 * to phase 1, reposts itself after retryDelay and calls v(LoadFinish). Phase 1 gets a delay from
 * the footer, notifies i0, and posts a SettleRunnable carrying the offset still to travel.
 * SettleRunnable and SettleAnimatorListener later read this object's compat, resetNoMore and
 * finishSuccess.
 */
package com.bytedance.ep.basebusiness.pagelist;

import com.bytedance.ep.uikit.widget.smartrefresh.EPLoadMoreFooter;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import i.s.a.a.a.b.c;
import i.s.a.a.a.b.f;

class  FinishRunnable implements Runnable {

    final SmartRefreshLayoutCompat compat;
    /**
     * The high part of the packed delay passed to k, waited before phase 1 runs.
     */
    final int retryDelay;
    final boolean resetNoMore;
    final f refreshLayout;
    final boolean finishSuccess;
    /**
     * 0 on the first run and 1 after the runnable has reposted itself.
     */
    int phase;

    FinishRunnable(SmartRefreshLayoutCompat compat,  int retryDelay, boolean resetNoMore, f refreshLayout, boolean finishSuccess) {
        this.compat = compat;
        this.retryDelay = retryDelay;
        this.resetNoMore = resetNoMore;
        this.refreshLayout = refreshLayout;
        this.finishSuccess = finishSuccess;
        this.phase = 0;
    }

    @Override
    public void run() {
        if (phase == 0) {
            // Only the first matching branch runs. In the first two, or when none matches, phase 0
            // ends here after the optional y(true) and phase 1 never runs.
            if (compat.G0 == RefreshState.None && compat.H0 == RefreshState.Loading) {
                compat.H0 = RefreshState.None;
            } else if (compat.R0 != null && (compat.G0.isDragging || compat.G0 == RefreshState.LoadReleased) && compat.G0.isFooter) {
                compat.R0.setDuration(0L);
                compat.R0.cancel();
                compat.R0 = null;
                if (compat.F0.b(0) == null) {
                    compat.v(RefreshState.None);
                } else {
                    compat.v(RefreshState.PullUpCanceled);
                }
            } else if (compat.G0 == RefreshState.Loading && compat.B0 != null && compat.C0 != null) {
                // The phase is raised before reposting, so the delayed run takes the else branch.
                ++phase;
                compat.E0.postDelayed(this, retryDelay);
                compat.v(RefreshState.LoadFinish);
                return;
            }

            if (resetNoMore) {
                compat.y(true);
            }
        } else {
            // This assumes B0 is an EPLoadMoreFooter, and a different type throws
            // ClassCastException. The returned int is used as the settle delay.
            int delayed = ((EPLoadMoreFooter) compat.B0).i(refreshLayout, finishSuccess);

            if (compat.i0 != null && compat.B0 instanceof c) {
                compat.i0.f((c)compat.B0, finishSuccess);
            }

            // A delay of Integer.MAX_VALUE means no SettleRunnable is posted at all.
            if (delayed < 2147483647) {
                boolean toBottom = resetNoMore && compat.M && compat.b_3 < 0 && compat.C0.g();
                // When toBottom holds, with b_3 = -150 and r0 = 100, bottom = max(-150, -100) =
                // -100 and offset = -50. Otherwise bottom is 0 and offset is -150.
                int bottom = toBottom ? Math.max(compat.b_3, -compat.r0) : 0;
                int offset = compat.b_3 - bottom;
                // The footer's delay only applies when b_3 is negative, and otherwise settling is
                // posted with no delay.
                compat.E0.postDelayed(new SettleRunnable(this, offset), compat.b_3 < 0 ? (long)delayed : 0L);
            }
        }
    }
}
