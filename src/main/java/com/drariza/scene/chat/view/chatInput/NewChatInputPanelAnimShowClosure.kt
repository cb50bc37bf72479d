/*
 * Describes the panel's slide as a function applied to an AnimatorBuilder, which makes the panel
 * visible at start and moves it vertically over 300 ms on an eased curve.
 */
package com.drariza.scene.chat.view.chatInput

import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import com.drariza.scene.base.widget.AnimatorBuilder

/**
 * 面板出现动画
 */
private class NewChatInputPanelAnimShowClosure(
    private val panel: NewChatInputPanel,
    private val show: Boolean,
    private val heightPx: Int
) : (AnimatorBuilder) -> Unit {

    override fun invoke(builder: AnimatorBuilder) {
        builder.animate {
            onStartAction = {
                panel.visibility = View.VISIBLE
            }
            views = listOf(panel)
            // Showing moves translationY from 0 to minus the height, so a heightPx of 300 lifts
            // the panel 300 px; hiding moves it back to 0.
            if (show) {
                animateTranslationY(floatArrayOf(0f, -heightPx.toFloat()))
            } else {
                animateTranslationY(floatArrayOf(-heightPx.toFloat(), 0f))
            }
            duration = 300L
            interpolator = PathInterpolatorCompat.create(
                    0.34f, 0.69f,
                    0.1f, 1f
                )
        }
    }
}
