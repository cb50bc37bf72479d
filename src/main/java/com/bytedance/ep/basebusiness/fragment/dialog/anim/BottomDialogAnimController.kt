/*
 * Slides the dialog content in and out by a vertical offset of distance while fading the mask in
 * or out. Each direction uses one quickAnimate animation with two play entries under together,
 * both with the same FactorInterpolator and duration: 496 ms to show and 407 ms to hide. As in the
 * other controllers, a hiding flag stops overlapping hides until the hide animation ends.
 */
package com.bytedance.ep.basebusiness.fragment.dialog.anim

import android.view.View
import com.bytedance.ep.basebusiness.uikit.anim.FactorInterpolator
import com.bytedance.ep.basebusiness.uikit.anim.quickAnimate

class BottomDialogAnimController(
    private val contentLayout: View,
    private val maskView: View,
    private val distance: Float
) : DialogAnimController {

    /**
     * Cleared only in the hide's doOnEnd, so a startHide call made while a hide is running is
     * dropped and its callback is not invoked.
     */
    private var hiding = false

    override fun startShow() {
        quickAnimate {
            together {
                play {
                    setTargets(listOf(contentLayout))
                    // The content starts distance away and ends at 0; startHide runs the same
                    // values in reverse.
                    translateY(floatArrayOf(distance, 0f))
                    setInterpolator(FactorInterpolator(4f))
                    setDuration(496)
                }

                play {
                    setTargets(listOf(maskView))
                    alpha(floatArrayOf(0f, 1f))
                    setInterpolator(FactorInterpolator(4f))
                    setDuration(496)
                }
            }
        }.start()
    }

    override fun startHide(onEnd: (() -> Unit)?) {
        if (hiding) return
        hiding = true

        quickAnimate {
            together {
                play {
                    setTargets(listOf(contentLayout))
                    translateY(floatArrayOf(0f, distance))
                    setInterpolator(FactorInterpolator(4f))
                    setDuration(407)
                }

                play {
                    setTargets(listOf(maskView))
                    alpha(floatArrayOf(1f, 0f))
                    setInterpolator(FactorInterpolator(4f))
                    setDuration(407)
                }
            }

            // Clears the flag before calling onEnd, so the callback can start a new hide.
            doOnEnd {
                hiding = false
                onEnd?.invoke()
            }
        }.start()
    }

}
