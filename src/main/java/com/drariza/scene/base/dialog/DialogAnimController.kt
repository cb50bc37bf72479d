/*
 * Plays the enter and exit animations for a dialog's content and mask views through
 * AnimatorFactory. show and hide each run three animations together: an elastic scale from 1.2 to
 * 1 on the content, plus linear fades on the content and the mask. hide sets isHiding while it
 * runs and calls its end callback when finished, which CommonDialogFragment uses to perform the
 * real dismissal.
 */
package com.drariza.scene.base.dialog

import android.view.View
import android.view.animation.LinearInterpolator
import com.drariza.scene.base.animation.ElasticInterpolator
import com.drariza.scene.base.widget.AnimatorFactory

/**
 * 弹框动画
 */
class DialogAnimController(private val contentLayout: View, private val maskView: View) : DialogAnimBase(contentLayout, maskView) {
    override fun show() {
        AnimatorFactory.create {
            together {
                animate {
                    views = listOf(contentLayout)
                    // The scale step is the longest at 450 ms, against 120 ms for each fade.
                    animateScale(floatArrayOf(1.2f, 1f))
                    interpolator = ElasticInterpolator(1.46f)
                    duration = 450
                }
                animate {
                    views = listOf(contentLayout)
                    animateAlpha(floatArrayOf(0f, 1f))
                    interpolator = LinearInterpolator()
                    duration = 120
                }
                animate {
                    views = listOf(maskView)
                    animateAlpha(floatArrayOf(0f, 1f))
                    interpolator = LinearInterpolator()
                    duration = 120
                }
            }
        }.start()
    }

    override fun hide(onEndFunc: (() -> Unit)?) {
        // isHiding marks a hide in progress; a second hide while one runs is ignored and its
        // onEndFunc is never called.
        if(isHiding) return
        AnimatorFactory.create {
            together {
                animate {
                    views = listOf(contentLayout)
                    // The exit repeats the entry's 1.2-to-1 scale, so the content settles back to
                    // full size while it fades out.
                    animateScale(floatArrayOf(1.2f, 1f))
                    interpolator = ElasticInterpolator(1.46f)
                    duration = 450
                }
                animate {
                    views = listOf(contentLayout)
                    animateAlpha(floatArrayOf(1f, 0f))
                    interpolator = LinearInterpolator()
                    duration = 120
                }
                animate {
                    views = listOf(maskView)
                    // The mask fade starts at 0.5 alpha here, where the entry fade starts at 0.
                    animateAlpha(floatArrayOf(0.5f, 0f))
                    interpolator = LinearInterpolator()
                    duration = 120
                }
            }
            onStart {
                isHiding = true
            }
            // Clearing isHiding before the callback lets a later hide run again.
            onEnd {
                isHiding = false
                onEndFunc?.invoke()
            }
        }.start()
    }

}
