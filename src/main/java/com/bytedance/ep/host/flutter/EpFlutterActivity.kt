/*
 * Flutter-hosting activity reachable by route. Its onCreate, onStart and onResume pass a start
 * marker (true) and an end marker (false) to ActivityAgent around the superclass call. onStop is
 * routed through a static helper, which runs the superclass stop first. When
 * EnterTransitionCrashOptimizer has a context and the OS is Lollipop or later, the helper then
 * forces a pre-draw dispatch on the window's decor view and discards any Throwable it raises.
 */
package com.bytedance.ep.host.flutter

import android.os.Build
import android.os.Bundle
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.ep.host.flutter2.BaseFlutterActivity
import com.bytedance.router.annotation.RouteUri
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import me.ele.lancet.base.annotations.Insert
import me.ele.lancet.base.annotations.TargetClass

@RouteUri
class EpFlutterActivity : BaseFlutterActivity() {

    /**
     * Gives the static companion helper, which cannot call super itself, a way to run the
     * superclass onStop.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * The superclass onStop is reached only through stopWithPreDrawDispatch and callSuperOnStop,
     * so dropping this call would skip the superclass stop.
     */
    override fun onStop() {
        stopWithPreDrawDispatch(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.ep.host.flutter.EpFlutterActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.bytedance.ep.host.flutter.EpFlutterActivity", "onCreate", false)
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.ep.host.flutter.EpFlutterActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.ep.host.flutter.EpFlutterActivity", "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.bytedance.ep.host.flutter.EpFlutterActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.bytedance.ep.host.flutter.EpFlutterActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Sends only the start marker before passing the focus change to the superclass.
        ActivityAgent.onTrace("com.bytedance.ep.host.flutter.EpFlutterActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        /**
         * 先执行父类 onStop() 方法
         * 再强制回调 ViewTreeObserver.onPreDraw()
         */
        @Insert
        @TargetClass
        @JvmStatic
        fun stopWithPreDrawDispatch(activity: EpFlutterActivity) {
            activity.callSuperOnStop()
            // The dispatch is skipped when the optimizer has no context or the SDK is below
            // Lollipop (API 21).
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // Runs after super.onStop(), so pre-draw listeners still on the decor view
                    // fire once while stopping; any Throwable is dropped so onStop cannot fail
                    // here.
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    //ignored
                }
            }
        }
    }
}
