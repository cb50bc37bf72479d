/*
 * Slides the content view along Y between fromY and 0 over a 390 duration, using a cubic path
 * interpolator. show does nothing until fromY is set. hide animates back toward fromY and calls
 * onEndFunc when the animation ends.
 */
package com.drariza.scene.base.dialog

import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import com.drariza.scene.base.widget.AnimatorFactory

/**
 * 底部对话框动画控制器
 */
class BottomDialogAnimController(contentLayout: View, maskView: View) : DialogAnimBase(contentLayout, maskView) {

    private val contentView = contentLayout
    private val maskView2 = maskView
    private val duration: Long = 390
    private val interpolator: Interpolator by lazy {
        PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f)
    }

    override fun show() {
        // While fromY is null, show does nothing. For example, fromY = 800f moves the view from
        // 800 to 0.
        val y = fromY
        if (y != null) {
            val anim = AnimatorFactory.create {
                animate {
                    this.views = listOf(contentView)
                    animateTranslationY(floatArrayOf(y, 0f))
                    duration = this@BottomDialogAnimController.duration
                    interpolator = this@BottomDialogAnimController.interpolator
                }
            }
            anim.start()
        }
    }

    private var hiding = false
    override fun hide(onEndFunc: (() -> Unit)?) {
        // The flag is cleared only in onEnd, so a second hide during the animation is dropped and
        // its callback never runs.
        if (hiding) return
        hiding = true
        val anim = AnimatorFactory.create {
            animate {
                this.views = listOf(contentView)
                // When fromY is null the target is 0, so the view does not move, but onEnd still
                // fires.
                animateTranslationY(floatArrayOf(0f, fromY ?: 0f))
                duration = this@BottomDialogAnimController.duration
                interpolator = this@BottomDialogAnimController.interpolator
            }
            this.onEnd {
                hiding = false
                onEndFunc?.invoke()
            }
        }
        anim.start()
    }

    /**
     * The start offset for show and the end offset for hide; assign it before calling show.
     */
    var fromY: Float? = null

}
