/*
 * Implements swipe-back on SlidingLayout with ViewDragHelper: the content view is dragged to the
 * right while the preview behind it grows from 95% scale and its dark veil fades.
 * dispatchTouchEvent records the down point and, once past the touch slop, fixes whether the
 * gesture is horizontal or vertical. onTouchEvent and the drag callback move the content only for
 * horizontal gestures. Drag offsets are kept in offsetX and offsetY and applied in onLayout, so
 * the content holds its position across relayouts. On release the content settles fully off screen
 * or back to 0, and computeScroll drives that animation and reports its state to listeners.
 */
package com.bytedance.ep.uikit.base.slide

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
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.bytedance.common.utility.UIUtils
import com.facebook.drawee.view.SimpleDraweeView

class SwipeBackLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SlidingLayout(context, attrs, defStyleAttr) {

    /**
     * Created in init with DragCallback, which records offsetX and updates the preview as the
     * content moves.
     */
    private val dragHelper: ViewDragHelper
    private var enableFullScreenDrag: Boolean = false
    private var offsetX: Int = 0
    private var offsetY: Int = 0
    /**
     * True from a mid-way release until the content reaches 0 or the full width; while set,
     * touches are refused.
     */
    private var settling: Boolean = false
    private val touchSlop: Int
    private var downX = 0f
    private var downY = 0f
    private val horizontalDirection = 0
    private val verticalDirection = 1
    private val noDirection = -1
    /**
     * Fixed once per gesture by the first move past touch slop; reset on each ACTION_DOWN.
     */
    private var direction = noDirection
    private var dragDown = false
    /**
     * Keeps onTouchEvent from capturing the content view more than once per gesture.
     */
    private var captured = false

    init {
        dragHelper = ViewDragHelper.create(this, DragCallback())
        // Read during construction, when the field still holds its initial true; a later
        // setCanSlideRightOut does not change edge tracking.
        if (mCanSlideRightOut) {
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT)
        }
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * 将 visibility 往下传递，主动通知 SimpleDraweeView 其 visibility 为可见
     */
    @SuppressLint("NewApi")
    private fun notifyVisibilityAggregated(view: View) {
        // True on API N itself, or on later versions when the app targets N or higher.
        val isTargetSDKVersionSatisfy = Build.VERSION.SDK_INT == Build.VERSION_CODES.N || (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N)
        if (isTargetSDKVersionSatisfy) {
            // A matching image view is notified directly and its children are not visited; other
            // view groups are walked recursively.
            if (view is SimpleDraweeView) {
                view.onVisibilityAggregated(true)
            } else if (view is ViewGroup) {
                val count = view.childCount
                if (count > 0) {
                    for (i in 0 until count) {
                        val child = view.getChildAt(i)
                        notifyVisibilityAggregated(child)
                    }
                }
            }
        }
    }

    fun setCurrentY(currentY: Int) {
        this.offsetY = currentY
    }

    fun setEnableFullScreenDrag(enableFullScreenDrag: Boolean) {
        this.enableFullScreenDrag = enableFullScreenDrag
    }

    private val isHorizontalDirection: Boolean
        get() = direction == horizontalDirection

    private val isVerticalDirection: Boolean
        get() = direction == verticalDirection

    /**
     * Finished only once the content has moved a full width for a horizontal gesture or a full
     * height for a vertical one; with no direction it is false.
     */
    override fun isSlideFinished(): Boolean {
        return if (isHorizontalDirection) {
            offsetX >= measuredWidth
        } else {
            isVerticalDirection && offsetY >= measuredHeight
        }
    }

    override fun computeScroll() {
        // continueSettling(true) advances the settle by one step; listeners hear the state on
        // every frame, including the final false.
        val settling = dragHelper.continueSettling(true)
        for (listener in mSlidingListeners) {
            listener.onSlideStateChanged(this, settling)
        }
        if (settling) {
            // Schedules the next frame while the settle is still running.
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Every event is refused while settling, so a new gesture cannot interrupt the animation.
        if (settling) {
            return false
        }
        if (!canSlide()) {
            return super.dispatchTouchEvent(event)
        }
        when (if (event != null) event!!.getAction() else null) {
            MotionEvent.ACTION_DOWN -> {
                downX = event!!.getX()
                downY = event!!.getY()
                dragDown = false
                direction = noDirection
                captured = false
                return super.dispatchTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // Picks the dominant axis past touch slop; e.g. with slop 16, a move of dx 30, dy
                // 10 is horizontal, while dx 12, dy 10 stays undecided for the next move.
                if (direction == noDirection) {
                    val dX = Math.abs(event!!.getX() - downX)
                    val dY = Math.abs(event!!.getY() - downY)
                    if (dX > touchSlop && dX > dY) {
                        direction = horizontalDirection
                    } else if (dY > touchSlop && dY > dX) {
                        direction = verticalDirection
                    } else {
                        direction = noDirection
                    }
                }
                // Updated on every move in any direction; records whether the pointer is currently
                // below the down point.
                dragDown = if (event!!.getY() > downY) true else false
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!mCanSlideRightOut) {
            return super.onInterceptTouchEvent(ev)
        }
        // ViewDragHelper decides interception, which covers drags starting at the left edge.
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        val left = paddingLeft
        // Bounds inside the padding, in this view's own coordinates.
        val right = r - l - paddingRight
        val top = paddingTop
        val bottom = b - t - paddingBottom
        if (childCount <= 0) {
            return
        }
        var childIndex = 0
        while (true) {
            val child = getChildAt(childIndex)
            // The preview, added first in the base init, goes through the gravity branch; the
            // content view then takes the drag offsets, e.g. offsetX 300 on a 1080-wide layout
            // places it at 300 to 1380.
            if (child == mContentView) {
                // the content view follows the drag offsets; layout stops here
                child.layout(offsetX, offsetY, width + offsetX, offsetY + height)
                return
            } else if (child.visibility == View.GONE) {
            } else {
                val params = child.layoutParams as LayoutParams
                val width = child.measuredWidth
                val height = child.measuredHeight
                val childLeft: Int
                val childTop: Int
                var gravity: Int = params.gravity
                // Unset gravity falls back to top-start.
                if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
                    gravity = Gravity.TOP or Gravity.START
                }
                val absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection)
                when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                    Gravity.CENTER_VERTICAL -> {
                        // Centres in the padded area, then shifts by top margin minus bottom
                        // margin; e.g. top 0, bottom 1000, height 200 and no margins gives 400.
                        childTop = (bottom - top - height) / 2 + top + params.topMargin - params.bottomMargin
                    }
                    Gravity.BOTTOM -> {
                        childTop = bottom - height - params.bottomMargin
                    }
                    else -> {
                        childTop = params.topMargin + top
                    }
                }
                when (absoluteGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.CENTER_HORIZONTAL -> {
                        childLeft = (right - left - width) / 2 + left + params.leftMargin - params.rightMargin
                    }
                    Gravity.RIGHT -> {
                        childLeft = right - width - params.rightMargin
                    }
                    else -> {
                        childLeft = params.leftMargin + left
                    }
                }
                child.layout(childLeft, childTop, childLeft + width, childTop + height)
            }
            // Ends after the last child when no child is the content view.
            if (childIndex + 1 >= childCount) {
                return
            }
            childIndex++
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While settling or with sliding off, events get the normal FrameLayout handling.
        if (settling || !canSlide()) {
            return super.onTouchEvent(event)
        }
        //滑动退出模式下横向滑动，或纵向滑动时，才处理events
        if (mCanSlideRightOut && isHorizontalDirection && dragDown && !captured && mContentView.parent == this) {
            // Capture happens once per gesture, for a horizontal gesture whose latest move is
            // below the down point, while the content is still this layout's child; pointer id 0
            // is used.
            dragHelper.captureChildView(mContentView, 0)
            captured = true
        }
        // Vertical gestures reach the helper too, but clampViewPositionVertical returns 0, so the
        // content never moves vertically.
        if ((mCanSlideRightOut && isHorizontalDirection) || isVerticalDirection) {
            dragHelper.processTouchEvent(event)
        }
        // Returns true so this view keeps receiving the rest of the gesture.
        return true
    }

    /**
     * Limits the drag to rightward moves, updates the preview while the content moves, and picks
     * the settle target on release.
     */
    private inner class DragCallback : ViewDragHelper.Callback() {
        /**
         * Capture time, used on release to estimate the average swipe speed.
         */
        private var startTime: Long = 0

        init {
            this.startTime = System.currentTimeMillis()
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return if (isHorizontalDirection) {
                // Negative lefts are clamped to 0 so the content cannot move left of its resting
                // place; offsetX is recorded here as well.
                offsetX = if (left < 0) 0 else left
                offsetX
            } else {
                0
            }
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return 0
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Accepts any child the helper offers for capture.
            return true
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            // ViewDragHelper consults this range during its touch-slop check, so 0 leaves the edge
            // drag as the way to start when full-screen drag is off.
            return if (enableFullScreenDrag) {
                child.measuredWidth
            } else 0
        }

        override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
            // Edge drags are ignored when sliding is off or the content now belongs to another
            // parent.
            if (!canSlide() || mContentView.parent != this@SwipeBackLayout) {
                return
            }
            dragHelper.captureChildView(mContentView, pointerId)
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            super.onViewCaptured(capturedChild, activePointerId)
            startTime = System.currentTimeMillis()
            // Refreshes the background sources at the start of each drag, which can also turn
            // sliding off internally.
            updateBackground()
            // Starting values match offset 0 in onViewPositionChanged.
            mPreviewView.preViewScale = 0.95f
            mPreviewView.previewAlpha = 0.6f
            mPreviewView.invalidate()
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            if (isHorizontalDirection) {
                offsetX = left
                // Reaching either end finishes the settle phase and lets touches through again.
                if (settling && (offsetX == 0 || offsetX == measuredWidth)) {
                    settling = false
                }
                // Scale rises linearly from 0.95 to 1 and alpha from 0.6 to 1 across the width;
                // e.g. offsetX 540 of 1080 gives scale 0.975 and alpha 0.8.
                mPreviewView.preViewScale = offsetX.toFloat() / measuredWidth * 0.050000012f + 0.95f
                mPreviewView.previewAlpha = offsetX.toFloat() / measuredWidth * 0.39999998f + 0.6f
                mPreviewView.invalidate()
            }
            for (listener in mSlidingListeners) {
                listener.onPanelSlide(mContentView)
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            // A release exactly at 0 or the full width needs no animation, so settling stays
            // false.
            if (isHorizontalDirection && offsetX != 0 && offsetX != measuredWidth) {
                settling = true
            }
            if (isHorizontalDirection) {
                // Finishes when dragged past a quarter of the width, or when the average speed
                // since capture in px/s beats 500 dp/s; e.g. 200 px in 200 ms is 1000 px/s.
                if (offsetX > measuredWidth / 4 || offsetX * 1000.0f / (System.currentTimeMillis() - startTime) > UIUtils.dip2Px(context, 500.0f)) {
                    // Settles fully off screen to the right; isSlideFinished turns true once
                    // offsetX reaches the width.
                    dragHelper.settleCapturedViewAt(measuredWidth, 0)
                } else {
                    dragHelper.settleCapturedViewAt(0, 0)
                }
                // Starts the frame loop that computeScroll keeps running.
                invalidate()
            }
        }
    }

    override fun getDecorView(activity: Activity?): View? {
        // Also pushes visibility down to image views in the previous activity's view tree before
        // the preview draws it.
        return activity?.window?.decorView?.also { notifyVisibilityAggregated(it) }
    }
}
