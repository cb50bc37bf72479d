/*
 * Fades the dialog content and mask in and out, both linear over 150 ms. Showing starts each
 * view's own property animator; hiding animates both views in one ViewAnimBuilder animation and
 * reports completion through its end listener.
 */
package com.bytedance.ep.basebusiness.fragment.dialog.anim

import android.view.View
import android.view.animation.LinearInterpolator
import com.bytedance.ep.basebusiness.uikit.anim.ViewAnimBuilder

class AlphaDialogAnimController(
    private val contentLayout: View,
    private val maskView: View
) : DialogAnimController {

    /**
     * Set when a hide starts and cleared when it ends; a startHide call in between returns at once
     * and its onEnd never runs.
     */
    private var hiding = false

    override fun startShow() {
        // Reset to 0 so the fade starts from transparent even if the view is already visible.
        maskView.alpha = 0f
        maskView.animate().alpha(1f)
            .setInterpolator(LinearInterpolator())
            .setDuration(150)
            .start()
        contentLayout.alpha = 0f
        contentLayout.animate().alpha(1f)
            .setInterpolator(LinearInterpolator())
            .setDuration(150)
            .start()
    }

    override fun startHide(onEnd: (() -> Unit)?) {
        if (hiding) return
        hiding = true

        ViewAnimBuilder().apply {
            setTargets(listOf(contentLayout, maskView))
            alpha(floatArrayOf(1f, 0f))
            setInterpolator(LinearInterpolator())
            setDuration(150)

            addEndListener {
                hiding = false
                onEnd?.invoke()
            }

        }.build().start()
    }

}
