/*
 * Portrait variant of the classroom activity, chosen by startClassroom when the template config
 * marks the classroom as portrait. Its onStop calls refreshPreDraw, which runs the superclass
 * onStop. Then, when getContext returns non-null on API 21 or later, it dispatches a pre-draw pass
 * on the decor view and ignores any throwable.
 */
package com.drariza.scene.teach

import android.os.Build
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import me.ele.lancet.base.annotations.Insert
import me.ele.lancet.base.annotations.TargetClass

class PortraitClassroomActivity : ClassroomActivity() {

    companion object {
        @JvmStatic
        @Insert
        @TargetClass
        fun refreshPreDraw(activity: PortraitClassroomActivity) {
            activity.superOnStop()

            val applicationContext = EnterTransitionCrashOptimizer.getContext()
            if (applicationContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (throwable: Throwable) {
                    // 预绘制分发失败时忽略
                }
            }
        }
    }

    fun superOnStop() {
        super.onStop()
    }

    override fun onStop() {
        refreshPreDraw(this)
    }
}
