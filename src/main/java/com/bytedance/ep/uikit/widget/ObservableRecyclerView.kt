/*
 * RecyclerView that reports offsetTopAndBottom shifts to a listener and measures drawing rate
 * during scrolls. A scroll listener opens a tracking window when scrolling starts and closes it on
 * idle. While tracking, each onDraw counts a draw and, once at least 100 ms have passed since the
 * window start or the previous sample, turns the count into one frames-per-second sample. On idle
 * the samples are averaged, reported to the FpsListener with the list type and cleared.
 */
package com.bytedance.ep.uikit.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.Logger

open class ObservableRecyclerView : RecyclerView {

    interface OffsetTopAndBottomListener {
        /**
         * 列表偏移量改变回调
         * @see View.offsetTopAndBottom offsetDeltaY指的是该方法的入参
         */
        fun onOffsetChanged(offsetDeltaY: Int)
    }

    interface FpsListener {
        /**
         * @param average 平均帧数
         * @param hasSlowFrame 是否有掉帧
         * @param params fps帧数阶段性具体信息规定 key -> Any，其中key枚举值如下：
         *              1. "fps_distribution" -> [Float]的toString，fps具体分布值
         *              2. "scroll_duration" -> Long::toString，滑动时间，精确到毫秒
         *              3. "list_type" -> String，滑动的RecyclerView类型
         */
        fun onFpsReported(average: Float, hasSlowFrame: Int, params: HashMap<String, Any>)
    }

    private var offsetListener: OffsetTopAndBottomListener? = null

    private var lastDrawTime: Long = 0L
    private var fpsListener: FpsListener? = null
    private var tracking = false
    private var drawCount = 0

    var listType = ""

    private var startTime = System.currentTimeMillis()
    private var endTime = System.currentTimeMillis()
    private val fpsSamples = arrayListOf<Float>()

    private fun registerScrollListener() {
        this.addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                Logger.i(TAG, "onScrollStateChanged state = $newState")
                if (newState == SCROLL_STATE_IDLE) {
                    endTime = System.currentTimeMillis()
                    reportAverageFps()
                    tracking = false
                    // Cleared so the next window's first interval is measured from its own
                    // startTime rather than from a sample of the previous scroll.
                    lastDrawTime = 0L
                } else {
                    // Dragging and then settling are both non-idle, so only the first change after
                    // idle resets the window.
                    if (!tracking) {
                        startTime = System.currentTimeMillis()
                        tracking = true
                        drawCount = 0
                    }
                }
            }
        })
    }

    private fun reportAverageFps() {
        val scrollDuration = endTime - startTime
        // Scrolls shorter than 100 ms or without a single sample are not reported, but the samples
        // are still cleared below.
        if (scrollDuration >= 100L && fpsSamples.isNotEmpty()) {
            var sum = 0.0F
            var hasSlowFrame = false
            fpsSamples.forEach {
                sum += it
                if (it < 30.0F) hasSlowFrame = true
            }
            // For example, samples 60, 25 and 55 average about 46.7 and flag a slow frame because
            // 25 is under 30.
            val averageFps: Float = sum / fpsSamples.size
            Logger.i(TAG, "average trackFps fps = $averageFps")
            if (averageFps > 0) {
                // The listener receives the slow-frame flag as 1 or 0 rather than a boolean.
                fpsListener?.onFpsReported(averageFps, if (hasSlowFrame) 1 else 0, hashMapOf(
                    "fps_distribution" to fpsSamples.toString(),
                    "scroll_duration" to scrollDuration.toString(),
                    "list_type" to listType)
                )
            }
        }
        fpsSamples.clear()
    }

    private fun recordFrameFps() {
        val now = System.currentTimeMillis()
        val interval = now - (if (lastDrawTime == 0L) startTime else lastDrawTime)
        if (interval >= 100L) {
            Logger.i(TAG, "trackFps drawNum = $drawCount")
            // Draw count is scaled by 1000 over the interval in ms. For example, 12 draws in 120ms
            // gives 100.
            val fps = 1000F * drawCount / interval
            Logger.i(TAG, "trackFps fps = $fps, interval is $interval")
            fpsSamples.add(fps)
            drawCount = 0
            lastDrawTime = System.currentTimeMillis()
        }
    }

    fun setFpsListener(fpsListener: FpsListener) {
        this.fpsListener = fpsListener
    }

    fun setOffsetTopAndBottomListener(offsetTopAndBottomListener: OffsetTopAndBottomListener) {
        offsetListener = offsetTopAndBottomListener
    }

    override fun offsetTopAndBottom(offset: Int) {
        super.offsetTopAndBottom(offset)
        // The listener is called after the view has moved, with the raw delta that was passed in.
        offsetListener?.onOffsetChanged(offset)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        registerScrollListener()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Draws outside a scroll window are not counted.
        if (tracking) {
            drawCount++
            recordFrameFps()
        }
    }

    companion object {
        private const val TAG = "ObservableRecyclerView"
    }
}
