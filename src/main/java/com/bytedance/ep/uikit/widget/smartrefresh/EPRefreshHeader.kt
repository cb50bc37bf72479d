/*
 * A pull-to-refresh header that scrubs a Lottie animation in step with the pull distance, then
 * loops the rest of the animation once released. During a drag, frames 0 to 30 follow the offset
 * between triggerOffset and the header height. On release, repeats become infinite and the minimum
 * frame moves to 30. When the header is back at offset 0 without a drag, the minimum frame is
 * reset to 0, the animation is rewound and playback is stopped, ready for the next pull. onFinish
 * asks the layout to wait 450 ms before closing.
 */
package com.bytedance.ep.uikit.widget.smartrefresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.bytedance.ep.res.LayoutIds
import com.bytedance.ep.res.ViewIds
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.math.min

class EPRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * Pull distance, 20 dp converted to pixels, that must be passed before the animation starts
     * moving.
     */
    private val triggerOffset: Float = UIUtils.dip2Px(context, 20f)

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutIds.layout_refresh_header, this, true)
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
        // Past the trigger offset, map the pull distance onto the first 30 frames
        if (isDragging && offset <= headerHeight && offset >= triggerOffset) {
            // Example: with a 120 px header and a 40 px trigger, an offset of 80 gives (40 × 30) /
            // 80 = frame 15, and an offset of 120 gives frame 30.
            findViewById<LottieAnimationView>(ViewIds.refresh_lottie).frame = min(
                (((offset - triggerOffset) * 30) / (headerHeight - triggerOffset)).toInt(),
                30
            )
        } else if (!isDragging && offset == 0) {
            // Undoes the minimum of 30 that onReleased set, so the next pull can scrub from frame
            // 0 again.
            findViewById<LottieAnimationView>(ViewIds.refresh_lottie).setMinFrame(0)
            findViewById<LottieAnimationView>(ViewIds.refresh_lottie).progress = 0f
            findViewById<LottieAnimationView>(ViewIds.refresh_lottie).cancelAnimation()
        }
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(refreshKernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // Loops forever from frame 30, so the pull-scrubbed opening frames are not replayed while
        // refreshing.
        findViewById<LottieAnimationView>(ViewIds.refresh_lottie).repeatCount = Animation.INFINITE
        findViewById<LottieAnimationView>(ViewIds.refresh_lottie).setMinFrame(30)
        findViewById<LottieAnimationView>(ViewIds.refresh_lottie).playAnimation()
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Milliseconds the layout waits after a refresh finishes before it closes the header.
        return 450
    }

    override fun getView(): View = this
}
