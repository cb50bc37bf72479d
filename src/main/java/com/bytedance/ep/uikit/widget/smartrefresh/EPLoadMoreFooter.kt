/*
 * A load-more footer for SmartRefreshLayout that shows a Lottie animation and a status line. The
 * text follows the layout's state changes and the result of the last load. When
 * setNoMoreData(true) is called, the noMore flag freezes the text on noMoreText and hides the
 * animation. In that mode onStateChanged does not change anything, and onFinish skips its update
 * and asks for no delay. onFinish records whether the load succeeded, and onStateChanged later
 * uses that to choose between pullUpText and failedText.
 */
package com.bytedance.ep.uikit.widget.smartrefresh

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.ep.res.ViewIds
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class EPLoadMoreFooter protected constructor() : FrameLayout(null), RefreshFooter {

    private var pullUpText: String? = null

    private var releaseText: String? = null
    private var loadingText: String? = null
    private var refreshingText: String? = null
    private var successText: String? = null
    private var failedText: String? = null
    private var noMoreText: String? = null

    /**
     * Returned from onFinish as the delay, in milliseconds, before the layout closes the footer; 0
     * means no wait.
     */
    private var finishDelay = 0

    /**
     * While true, the text stays on noMoreText and state changes leave it alone.
     */
    private var noMore = false
    /**
     * Set by each onFinish. It starts false, so before the first finish, the None and PullUpToLoad
     * states show failedText.
     */
    private var lastFinishSuccess = false

    /**
     * Acts only on a real change, so repeated calls with the same value do not reset the text.
     * Returning true tells the layout that the footer handles the no-more display itself.
     */
    override fun setNoMoreData(noMore: Boolean): Boolean {
        if (this.noMore != noMore) {
            this.noMore = noMore
            if (noMore) {
                findViewById<TextView>(ViewIds.load_more_text).text = noMoreText
                findViewById<LottieAnimationView>(ViewIds.load_more_lottie).visibility = View.GONE
            } else {
                findViewById<TextView>(ViewIds.load_more_text).text = pullUpText
                findViewById<LottieAnimationView>(ViewIds.load_more_lottie).visibility = View.VISIBLE
            }
        }
        return true
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
        // Starts the animation when the footer moves without a finger drag, such as a programmatic
        // load, unless it is already running.
        if (!isDragging && !findViewById<LottieAnimationView>(ViewIds.load_more_lottie).isAnimating) {
            findViewById<LottieAnimationView>(ViewIds.load_more_lottie).playAnimation()
        }
    }

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun onInitialized(refreshKernel: RefreshKernel, footerHeight: Int, maxDragHeight: Int) {}

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // A release starts the same animation path as onStartAnimator.
        onStartAnimator(refreshLayout, height, maxDragHeight)
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // The Lottie view is shown and started only while this footer's own visibility is not
        // VISIBLE.
        if (visibility != View.VISIBLE) {
            findViewById<LottieAnimationView>(ViewIds.load_more_lottie).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(ViewIds.load_more_lottie).playAnimation()
        }
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, bottomHeight: Int) {}

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // While noMore is set, state changes are ignored so that noMoreText stays visible.
        if (!noMore) {
            when (newState) {
                RefreshState.None -> {
                    // The None and PullUpToLoad states repeat the last result: after a failed load
                    // they keep showing failedText.
                    if (lastFinishSuccess) {
                        findViewById<TextView>(ViewIds.load_more_text).text = pullUpText
                    } else {
                        findViewById<TextView>(ViewIds.load_more_text).text = failedText
                    }
                }
                RefreshState.PullUpToLoad ->
                    if (lastFinishSuccess) {
                        findViewById<TextView>(ViewIds.load_more_text).text = pullUpText
                    } else {
                        findViewById<TextView>(ViewIds.load_more_text).text = failedText
                    }
                RefreshState.Loading, RefreshState.LoadReleased -> findViewById<TextView>(ViewIds.load_more_text).text = loadingText
                RefreshState.ReleaseToLoad -> findViewById<TextView>(ViewIds.load_more_text).text = releaseText
                RefreshState.Refreshing -> findViewById<TextView>(ViewIds.load_more_text).text = refreshingText
                else -> findViewById<TextView>(ViewIds.load_more_text).text = pullUpText
            }
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Recorded first, even when noMore is set, so later state changes reflect this result.
        lastFinishSuccess = success

        if (!noMore) {
            findViewById<LottieAnimationView>(ViewIds.load_more_lottie).cancelAnimation()
            findViewById<LottieAnimationView>(ViewIds.load_more_lottie).visibility = View.GONE
            findViewById<TextView>(ViewIds.load_more_text).text = if (success) successText else failedText
            return finishDelay
        }
        // With no more data, the text and animation are left unchanged and the footer closes
        // without delay.
        return 0
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the footer move together with the content instead of staying fixed.
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    /**
     * The text is stored for later use. It is shown immediately only if the no-more state is
     * already on; otherwise it appears on the next setNoMoreData(true).
     */
    fun setNoMoreText(text: String) {
        noMoreText = text
        if (this.noMore) {
            findViewById<TextView>(ViewIds.load_more_text).text = noMoreText
        }
    }
}
