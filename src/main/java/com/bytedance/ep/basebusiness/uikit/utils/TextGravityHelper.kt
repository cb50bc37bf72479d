/*
 * Sets a TextView's gravity once, after its next layout, when the line count is known:
 * start-aligned for more than two lines, centred otherwise.
 */
package com.bytedance.ep.basebusiness.uikit.utils

import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.TextView

object TextGravityHelper {

    fun applyGravityByLineCount(view: TextView) {
        val observer = LineCountGravityListener(view)
        view.viewTreeObserver.addOnGlobalLayoutListener(observer)
    }

    class LineCountGravityListener(private val view: TextView) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing the listener first means a later layout pass, including one triggered by
            // this gravity change, does not run this again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (view.lineCount > 2) {
                view.gravity = Gravity.START
            } else {
                view.gravity = Gravity.CENTER
            }
        }
    }
}
