/*
 * A toast-like bar, built by make and shown by adding it, centred, into a parent ViewGroup. show
 * adds the bar once and starts, or restarts, a timer of duration ms posted on the bar. dismiss
 * cancels that timer and detaches the bar. isShown is simply whether the bar has a parent.
 */
package com.bytedance.ep.uikit.base.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ep.res.DrawableResIds
import com.bytedance.ep.res.ViewIds
import com.bytedance.ep.teacher.android.R

/**
 * The app's toast: a bar with an optional icon and a text, laid over the parent view for its
 * duration (ms).
 */
class CommonSnackBar private constructor(private val parent: ViewGroup, val view: SnackBarLayout) {
    var duration: Long = 2000L

    /**
     * A single instance, so that removeCallbacks can find the timer that was posted.
     */
    private val dismissRunnable = Runnable { dismiss() }

    fun getText(): CharSequence = view.findViewById<TextView>(ViewIds.snackBarText).text

    fun isShown(): Boolean = view.parent != null

    fun show() {
        if (view.parent == null) {
            parent.addView(view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        // Cancelling first makes a repeated show restart the countdown instead of stacking two
        // timers.
        view.removeCallbacks(dismissRunnable)
        view.postDelayed(dismissRunnable, duration)
    }

    fun dismiss() {
        view.removeCallbacks(dismissRunnable)
        (view.parent as? ViewGroup)?.removeView(view)
    }

    class SnackBarLayout(context: Context) : LinearLayout(context)

    companion object {
        @JvmStatic
        fun make(view: View, text: CharSequence, duration: Long): CommonSnackBar {
            // Uses the view itself when it is a ViewGroup, otherwise its root view.
            val parent = view as? ViewGroup ?: view.rootView as ViewGroup
            val layout = SnackBarLayout(view.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setBackgroundResource(DrawableResIds.toastDefault)
                // 12 dp of padding; at density 3.0 that is 36 px.
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            }
            // Attaches the inflated content inside the bar, where findViewById then finds the text
            // view.
            LayoutInflater.from(view.context).inflate(R.layout.shell_snack_bar, layout, true)
            layout.findViewById<TextView>(ViewIds.snackBarText).text = text
            return CommonSnackBar(parent, layout).also { it.duration = duration }
        }
    }
}
