/*
 * Shows a short text message as an overlay view added through the activity's WindowManager. It
 * scales and fades the view in, keeps it up for two seconds, then fades it out and detaches it.
 * The companion's shared showing flag lets only one toast run at a time. show() sets that flag,
 * and the coroutine job's completion handler clears it. Because the sequence runs in the
 * activity's lifecycle scope, cancelling it removes a still-attached view at once.
 */
package com.drariza.scene.base.toast

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.lifecycleScope
import com.drariza.scene.base.LayoutIds
import com.drariza.scene.base.ViewIds
import com.drariza.scene.base.widget.AnimatorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AnimToast private constructor(private val activity: Activity, text: String) {
    private val windowManager: WindowManager
    private val view: View
    companion object {
        /**
         * Shared by every instance; while it is true, both show entry points return without
         * displaying anything.
         */
        private var showing = false
        fun show(context: Activity, text: String) {
            if (!showing) {
                AnimToast(context, text).show()
            }
        }
    }

    init {
        showing = false
        (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).also {
            windowManager = it
        }
        LayoutInflater.from(activity).inflate(LayoutIds.common_toast_view, null).also {
            it.findViewById<TextView>(ViewIds.toast_text).text = text
            view = it
        }
        initLayoutParams()
    }

    private lateinit var layoutParams: WindowManager.LayoutParams

    private fun initLayoutParams() {
        WindowManager.LayoutParams().also {
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.width = WindowManager.LayoutParams.WRAP_CONTENT
            // KEEP_SCREEN_ON keeps the screen awake while the toast view is attached.
            it.flags =
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 不给事件拦截
            it.gravity = Gravity.CENTER // 居中
            it.format = PixelFormat.TRANSLUCENT // 支持透明
            layoutParams = it
        }
    }

    private fun isActivityDestroyed() = activity.isDestroyed || activity.isFinishing

    fun hideToast() {
        // Opacity goes from 1 to 0 over 200 ms, and the view is hidden and detached only after
        // that fade ends.
        AnimatorFactory.create {
            animate {
                views = listOf(view)
                animateAlpha(floatArrayOf(1f, 0f))
                interpolator = LinearInterpolator()
                duration = 200
            }
            onEnd {
                view.visibility = View.GONE
                // Removal is skipped only when the view is no longer attached to a window.
                if (view.parent != null) {
                    windowManager.removeView(view)
                }
            }
        }.start()
    }

    fun show() {
        if (showing) {
            return
        }
        // Without a lifecycle owner nothing is shown and the flag stays false, so a later call can
        // try again.
        val scope = com.drariza.scene.base.extension.getLifecycleOwner(activity)?.lifecycleScope ?: return
        showing = true
        // Tied to the lifecycle scope, so if the owner is destroyed during the delay the job is
        // cancelled, hideToast never runs and the view is removed at completion.
        val toastJob: Job = scope.launch(Dispatchers.Main.immediate) {
            showToast()
            // Opacity reaches 1 after 100 ms and scale after 300 ms, so the toast stays fully
            // shown for most of this 2000 ms wait.
            delay(2000)
            hideToast()
        }
        toastJob.invokeOnCompletion { cause ->
            showing = false
            if (cause != null && view.parent != null) {
                windowManager.removeViewImmediate(view)
            }
        }
    }

    fun showToast() {
        AnimatorFactory.create {
            // Scale and alpha start together, so the toast is already opaque at 100 ms while it is
            // still growing until 300 ms.
            together {
                animate {
                    views = listOf(view)
                    animateScale(floatArrayOf(0.8f, 1.0f))
                    // A first control point with y of 1.3 lifts the curve above 1, so the scale
                    // briefly passes 1.0 before settling.
                    interpolator = PathInterpolatorCompat.create(0.3f, 1.3f, 0.3f, 1.0f)
                    duration = 300
                }
                animate {
                    views = listOf(view)
                    animateAlpha(floatArrayOf(0.0f, 1.0f))
                    interpolator = LinearInterpolator()
                    duration = 100
                }
                // The view is attached only when the entrance starts and only if the activity is
                // alive. Its starting values match the first keyframes, so it never flashes at
                // full size.
                onStart {
                    if (!isActivityDestroyed()) {
                        windowManager.addView(view, layoutParams)
                        view.visibility = View.VISIBLE
                        view.run {
                            scaleX = 0.8f
                            scaleY = 0.8f
                            alpha = 0f
                        }
                    }
                }
            }
        }.start()
    }
}
