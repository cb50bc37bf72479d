/*
 * A layout that lets a preview page be dragged away along one axis, either horizontally starting
 * from the left edge or vertically downward. It lets a scaled, faded preview view behind it grow
 * to full size as the page moves. dispatchTouchEvent fixes the gesture's axis once movement passes
 * the touch slop. onTouchEvent then captures the content view and feeds events to a
 * ViewDragHelper, whose callback pins the other axis and records offsetX/offsetY. onLayout places
 * the content view at those offsets, and on release the helper settles it either fully out or back
 * to zero while computeScroll drives the animation and reports to the sliding listeners.
 */
package com.bytedance.ep.m_gallery

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.bytedance.common.utility.UIUtils
import com.bytedance.ep.uikit.base.slide.SlidingLayout
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.math.abs

class PreviewDragLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SlidingLayout(context, attrs, defStyleAttr) {

    /**
     * Drives capture, clamping and the settle animation; edge tracking is turned on only for the
     * left edge in init.
     */
    private val dragHelper: ViewDragHelper
    private val touchSlop: Int
    /**
     * Current left and top of the content view, written by the drag callback and read by onLayout,
     * isSlideFinished and onViewReleased.
     */
    private var offsetX = 0
    private var offsetY = 0
    /**
     * Set when a release leaves the view between its ends, so touches are dropped while it
     * settles; cleared once the position reaches 0 or the full width or height.
     */
    private var locked = false

    private var downX = 0f
    private var downY = 0f
    private val verticalDirection = 1
    private val horizontalDirection = 0
    private val noDirection = -1
    /**
     * Gesture axis, reset to noDirection on each ACTION_DOWN and fixed by the first qualifying
     * move.
     */
    private var direction = noDirection
    /**
     * True while the latest move is below the down point; it gates manual capture and interception
     * of downward drags.
     */
    private var isDraggingDown = false
    /**
     * Keeps the content view from being captured more than once in a gesture.
     */
    private var isViewCaptured = false

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        dragHelper = ViewDragHelper.create(this, DragCallback())
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT)
    }

    @SuppressLint("NewApi")
    private fun dispatchVisibilityAggregated(view: View) {
        // 在 API 24 及以上，递归通知所有 SimpleDraweeView 其已可见
        val sdkInt = Build.VERSION.SDK_INT
        // The walk does anything only on API 24 exactly, or on newer releases when the app targets
        // at least 24; each recursive call checks this again.
        if ((sdkInt == Build.VERSION_CODES.N) || (sdkInt > Build.VERSION_CODES.N && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N)) {
            if (view is ViewGroup) {
                val count = view.childCount
                var i = 0
                while (i < count) {
                    dispatchVisibilityAggregated(view.getChildAt(i))
                    i++
                }
            } else if (view is SimpleDraweeView) {
                view.onVisibilityAggregated(true)
            }
        }

    }

    private val isHorizontalDirection: Boolean get() = direction == horizontalDirection

    private val isVerticalDirection: Boolean get() = direction == verticalDirection

    override fun computeScroll() {
        // continueSettling(true) advances the settle one step. Listeners get the still-settling
        // flag each frame, and another frame is posted only while it returns true.
        val continued = dragHelper.continueSettling(true)
        mSlidingListeners.forEach {
            it.onSlideStateChanged(this, continued)
        }
        if (continued) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun isSlideFinished(): Boolean {
        return when {
            // Finished once the view is pushed a full size along its axis, e.g. offsetY 1920 in a
            // 1920-pixel-tall layout.
            isHorizontalDirection -> offsetX >= measuredWidth
            isVerticalDirection -> offsetY >= measuredHeight
            else -> false
        }
    }

    override fun getDecorView(activity: Activity?): View? {
        // Before returning the activity's decor view, every SimpleDraweeView inside it is told it
        // is visible.
        val decorView = activity?.window?.decorView
        decorView?.let {
            dispatchVisibilityAggregated(it)
        }
        return decorView
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Returning false here drops the whole event stream, children included, while locked or
        // when sliding is disabled.
        if (locked || !canSlide()) {
            return false
        }

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                isDraggingDown = false
                direction = noDirection
                isViewCaptured = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Only the first move past the slop on its larger axis sets the direction. With
                // slop 16, dx 30 and dy 10 give horizontal, while dx 10 and dy 12 keep noDirection
                // and the next move tries again.
                if (direction == noDirection) {
                    val dx = abs((event.x - downX))
                    val dy = abs((event.y - downY))

                    direction = if (dx > touchSlop && dx > dy) {
                        horizontalDirection
                    } else if (dy > touchSlop && dy > dx) {
                        verticalDirection
                    } else {
                        noDirection
                    }

                }

                // Recomputed on every move, so a drag that returns above the down point stops
                // counting as downward.
                isDraggingDown = event.y > downY
            }
        }

        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (locked || !canSlide()) {
            return false
        }

        try {
            // Vertical drags must be captured by hand because tryCaptureView always refuses;
            // pointer id 0 is used.
            if (isVerticalDirection && isDraggingDown && !isViewCaptured) {
                // 仅在向下拖拽时主动捕获内容视图
                dragHelper.captureChildView(mContentView, 0)
                isViewCaptured = true
            }

            // Events reach the helper only after an axis is chosen, so moves under the slop leave
            // the view still.
            if (isHorizontalDirection || isVerticalDirection) {
                dragHelper.processTouchEvent(event)
            }
            return true
        } catch (e: IllegalArgumentException) {
            return false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return when {
            // Downward vertical drags are always taken from the children; otherwise the helper
            // decides, which is how left-edge drags are caught.
            isVerticalDirection && isDraggingDown -> {
                true
            }
            else -> {
                dragHelper.shouldInterceptTouchEvent(ev)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        (0 until childCount)
                .forEach {
                    val child = getChildAt(it)
                    // The content view fills the layout's size, shifted by the drag offsets. This
                    // return leaves onLayout itself, so no child after the content view is laid
                    // out by this loop.
                    if (child == mContentView) {
                        child.layout(offsetX, offsetY, offsetX + this.width, offsetY + this.height)
                        return
                    }
                    if (child.visibility == View.GONE) {
                        return@forEach
                    }

                    val lp = child.layoutParams as FrameLayout.LayoutParams
                    val width = child.measuredWidth
                    val height = child.measuredHeight
                    var childLeft: Int
                    var childTop: Int

                    var gravity = lp.gravity
                    // Other children follow FrameLayout gravity rules, with -1 meaning unset and
                    // treated as top-start.
                    if (gravity == -1) {
                        gravity = Gravity.TOP or Gravity.START
                    }

                    val layoutDirection = layoutDirection
                    val absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection)
                    val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK

                    when (absoluteGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                        // For example, width 1080 with no padding and a 200-wide child gives
                        // (1080-200)/2 = 440, then left margin added and right margin subtracted.
                        Gravity.CENTER_HORIZONTAL -> childLeft = (right - left - paddingRight - paddingLeft - width) / 2 + paddingLeft + lp.leftMargin - lp.rightMargin
                        Gravity.RIGHT -> childLeft = right - left - paddingRight - width - lp.rightMargin
                        Gravity.LEFT -> childLeft = paddingLeft + lp.leftMargin
                        else -> childLeft = paddingLeft + lp.leftMargin
                    }


                    when (verticalGravity) {
                        Gravity.TOP -> childTop = paddingTop + lp.topMargin
                        Gravity.CENTER_VERTICAL -> childTop = (bottom - top - paddingBottom - paddingTop - height) / 2 + paddingTop + lp.topMargin - lp.bottomMargin
                        Gravity.BOTTOM -> childTop = bottom - top - paddingBottom - height - lp.bottomMargin
                        else -> childTop = paddingTop + lp.topMargin
                    }

                    child.layout(childLeft, childTop, childLeft + width, childTop + height)
                }
    }

    private inner class DragCallback : ViewDragHelper.Callback() {

        /**
         * Time of the latest capture, used on release to estimate the average downward speed.
         */
        private var captureTime: Long = System.currentTimeMillis()

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Automatic capture is refused; capture comes only from onTouchEvent or
            // onEdgeDragStarted.
            return false
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return if (isHorizontalDirection) {
                // Clamped at 0 so the view never moves left of its rest position; the axis not
                // being dragged stays at 0.
                offsetX = if (left < 0) 0 else left
                offsetX
            } else {
                0
            }
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return if (isVerticalDirection) {

                offsetY = if (top < 0) 0 else top
                offsetY
            } else {
                0
            }
        }

        override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
            if (canSlide()) {
                dragHelper.captureChildView(mContentView, pointerId)
            }
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            super.onViewCaptured(capturedChild, activePointerId)
            captureTime = System.currentTimeMillis()

            val background = getBackgroundView()
            // Gives the preview view a new drawable built from the background view's drawable
            // state, using the background view's resources when present.
            background?.background?.constantState?.let {
                mPreviewView.background = it.newDrawable(background.resources ?: resources)
            }


            updateBackground()
            // Start of the reveal: 96% scale and 70% alpha, reached again through
            // onViewPositionChanged as offsetY approaches 0.
            mPreviewView.scaleX = 0.96f
            mPreviewView.scaleY = 0.96f
            mPreviewView.alpha = 0.7f
            mPreviewView.invalidate()
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            when {
                isHorizontalDirection -> {
                    offsetX = left
                    // Reaching either end unlocks touches after a settle that began mid-way.
                    if (locked && (offsetX == 0 || offsetX == measuredWidth)) {
                        locked = false
                    }
                }
                isVerticalDirection -> {
                    offsetY = top

                    if (locked && (offsetY == 0 || offsetY == measuredHeight)) {
                        locked = false
                    }

                    // Linear in offset: at half height scale is 0.98 and alpha 0.85; at full
                    // height both reach 1.
                    val scale = 0.96f + (offsetY.toFloat() / measuredHeight) * (1 - 0.96f)
                    mPreviewView.scaleX = scale
                    mPreviewView.scaleY = scale
                    mPreviewView.alpha = 0.7f + (offsetY.toFloat() / measuredHeight) * 0.3f
                    mPreviewView.invalidate()
                }
            }
            mSlidingListeners.forEach {
                it.onPanelSlide(mContentView)
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)

            when {
                // A release short of either end locks touches until the settle lands at 0 or the
                // full size.
                isHorizontalDirection && (offsetX != 0 && offsetX != measuredWidth) -> locked = true
                isVerticalDirection && (offsetY != 0 && offsetY != measuredHeight) -> locked = true
            }

            when {
                isHorizontalDirection -> {
                    // Past half the width slides out, otherwise it snaps back; with width 1080, an
                    // offset of 600 settles at 1080.
                    if (offsetX > measuredWidth / 2) {
                        dragHelper.settleCapturedViewAt(measuredWidth, 0)
                    } else {
                        dragHelper.settleCapturedViewAt(0, 0)
                    }
                    invalidate()
                }
                isVerticalDirection -> {

                    // Average speed in pixels per second since capture: offsetY 300 after 200 ms
                    // gives 1500. It dismisses if past a quarter of the height or faster than
                    // 500dp per second.
                    val speed = offsetY * 1000f / (System.currentTimeMillis() - captureTime)

                    if (offsetY > measuredHeight / 4 || speed > UIUtils.dip2Px(context, 500f)) {
                        dragHelper.settleCapturedViewAt(0, measuredHeight)
                    } else {
                        dragHelper.settleCapturedViewAt(0, 0)
                    }

                    invalidate()
                }
            }
        }
    }
}
