/*
 * Shows the dialog content by scaling it down to full size while fading it in, and hides it with a
 * fade only. The mask is optional: when it is null, only the content is faded. Showing combines a
 * 404 ms scale from 1.4 to 1 with a 120 ms linear fade. Hiding is a single 180 ms ViewAnimBuilder
 * fade whose end listener clears the hiding flag and then calls onEnd.
 */
package com.bytedance.ep.basebusiness.fragment.dialog.anim

import android.view.View
import android.view.animation.LinearInterpolator
import com.bytedance.ep.basebusiness.uikit.anim.FactorInterpolator
import com.bytedance.ep.basebusiness.uikit.anim.ViewAnimBuilder
import com.bytedance.ep.basebusiness.uikit.anim.quickAnimate

class CommonDialogAnimController(
    private val contentLayout: View,
    private val maskView: View?
): DialogAnimController {

    /**
     * Set while a hide is running so that repeated startHide calls do nothing until that hide
     * finishes.
     */
    private var hiding = false

    override fun startShow() {
        quickAnimate {
            together {
                play {
                    setTargets(listOf(contentLayout))
                    scale(floatArrayOf(1.4f, 1f))
                    setInterpolator(FactorInterpolator(1.866f))
                    setDuration(404)
                }

                play {
                    setTargets(
                        if (maskView == null) {
                            listOf(contentLayout)
                        } else {
                            listOf(maskView, contentLayout)
                        }
                    )
                    // The 120 ms fade finishes long before the 404 ms scale, so the content is
                    // fully opaque for most of the shrink.
                    alpha(floatArrayOf(0f, 1f))
                    setInterpolator(LinearInterpolator())
                    setDuration(120)
                }
            }
        }.start()
    }

    override fun startHide(onEnd: (() -> Unit)?) {
        if (hiding) return
        hiding = true

        // The hide does not reverse the scale; the views fade out at their current size.
        ViewAnimBuilder().apply {
            setTargets(
                if (maskView == null) {
                    listOf(contentLayout)
                } else {
                    listOf(maskView, contentLayout)
                }
            )
            alpha(floatArrayOf(1f, 0f))
            setInterpolator(LinearInterpolator())
            setDuration(180)

            addEndListener {
                hiding = false
                onEnd?.invoke()
            }

        }.build().start()
    }

}
