/*
 * A sliding container that lets the user drag its content view off to the right (starting from the
 * left edge) or downward to dismiss it, using a ViewDragHelper. dispatchTouchEvent records the
 * down point and locks a drag direction once movement passes the touch slop. onInterceptTouchEvent
 * and onTouchEvent then feed events to the helper, whose callback clamps positions and stores them
 * in offsetX/offsetY, which onLayout uses to place the content view. On release the view settles
 * either back to zero or fully out, and isSettling blocks touches until an end is reached.
 * computeScroll drives the settling and notifies listeners, while mPreviewView is scaled and faded
 * as the drag goes on.
 */
package com.bytedance.ep.m_chooser.impl.preview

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

class PreviewDragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlidingLayout(context, attrs, defStyleAttr) {
    /**
     * Current content offsets, written by the drag callback and read by onLayout and
     * isSlideFinished; the clamp methods keep them at zero or above.
     */
    private var offsetX = 0
    private var offsetY = 0
    /**
     * Set on release when the view stops between the ends; cleared once it reaches 0 or the full
     * size, and touches are refused while it is set.
     */
    private var isSettling = false
    /**
     * Makes the manual vertical capture in onTouchEvent happen only once per gesture; reset on
     * each ACTION_DOWN.
     */
    private var isCaptured = false
    private var downX = 0F
    private var downY = 0F
    /**
     * With left-edge tracking, a horizontal drag only starts through onEdgeDragStarted, because
     * tryCaptureView always refuses.
     */
    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, DragCallback()).apply {
        setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT)
    }
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val DIRECTION_NONE = -1
    private val DIRECTION_HORIZONTAL = 0
    private val DIRECTION_VERTICAL = 1
    /**
     * Chosen at most once per gesture in dispatchTouchEvent, and it stays NONE until movement
     * passes the slop.
     */
    private var dragDirection = DIRECTION_NONE
    /**
     * Compared with the down point, not the previous move, so it reflects the net direction of the
     * whole gesture.
     */
    private var isDraggingDown = false // in vertical mode


    /**
     * Finished means fully off screen in the locked direction, e.g. width 1080 and offsetX 1080
     * gives true; with no direction locked it is false.
     */
    override fun isSlideFinished(): Boolean {
        if (isHorizontalMode()) {
            return offsetX >= measuredWidth
        }

        if (isVerticalMode()) {
            return offsetY >= measuredHeight
        }

        return false
    }

    override fun computeScroll() {
        // Listeners learn on every frame whether settling still runs; the next frame is posted
        // only while it does.
        val continued = dragHelper.continueSettling(true)
        for (listener in mSlidingListeners) {
            listener.onSlideStateChanged(this, continued)
        }
        if (continued) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning before super means child views also get no events while settling or when
        // sliding is disabled.
        if (isSettling || !mCanSlideRightOut) return false

        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                isDraggingDown = false
                dragDirection = DIRECTION_NONE
                isCaptured = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragDirection == DIRECTION_NONE) {
                    val dx = abs(ev.x - downX)
                    val dy = abs(ev.y - downY)
                    // Example with slop 24: dx 30 and dy 10 lock horizontal; dx 20 and dy 20 leave
                    // NONE, and the next move is checked again.
                    dragDirection = when {
                        dx > touchSlop && dx > dy -> DIRECTION_HORIZONTAL
                        dy > touchSlop && dy > dx -> DIRECTION_VERTICAL
                        else -> DIRECTION_NONE
                    }
                }

                isDraggingDown = ev.y > downY
            }
            else -> {
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Besides returning the decor view, it walks the decor view to mark image views visible before
     * the view is handed back.
     */
    override fun getDecorView(activity: Activity?): View? {
        var view: View? = null
        if (activity != null) {
            activity.window?.decorView?.let {
                dispatchVisibilityAggregated(it)
                view = it
            }
        }

        return view
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // a downward drag in vertical mode is always intercepted
        if (isVerticalMode()) {
            if (!isDraggingDown) {
                // Upward vertical drags go to the helper, and the vertical clamp keeps the view
                // from moving above zero.
                return dragHelper.shouldInterceptTouchEvent(ev)
            }
            return true
        }

        // The helper decides here, which with left-edge tracking starts a horizontal capture only
        // from the edge.
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (isSettling || !mCanSlideRightOut) return false
        try {
            // The helper has no edge trigger for vertical drags, so the content view is captured
            // by hand with pointer id 0.
            if (isVerticalMode() && isDraggingDown && !isCaptured) {
                dragHelper.captureChildView(mContentView, 0)
                isCaptured = true
            }

            if (isHorizontalMode() || isVerticalMode()) {
                dragHelper.processTouchEvent(ev)
            }

        } catch (e: IllegalArgumentException) {
            // If the helper throws for this event, it is reported as unhandled instead of
            // crashing.
            return false
        }

        return true
    }

    // On API 24+ marks every SimpleDraweeView in the hierarchy as visible
    @SuppressLint("NewApi")
    private fun dispatchVisibilityAggregated(view: View?) {
        // && binds tighter than ||, so this holds for exactly API N, or for any higher API when
        // the app targets N or later.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
            || Build.VERSION.SDK_INT > Build.VERSION_CODES.N
            && (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.N)
        ) {
            // Containers are recursed into; only the leaf views that are drawee views receive the
            // call.
            if (view is ViewGroup) {
                val childCount = view.childCount
                if (childCount > 0) {
                    for (i in 0 until childCount) {
                        val child = view.getChildAt(i)
                        dispatchVisibilityAggregated(child)
                    }
                }
            } else if (view is SimpleDraweeView) {
                view.onVisibilityAggregated(true)
            }
        }
    }

    private fun isHorizontalMode(): Boolean {
        return dragDirection == DIRECTION_HORIZONTAL
    }

    private fun isVerticalMode(): Boolean {
        return dragDirection == DIRECTION_VERTICAL
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val count = childCount
        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        // Only the right padding is removed here, so the formulas below subtract paddingLeft
        // separately.
        val parentWidth = right - left - paddingRight
        val paddingTop = paddingTop
        val paddingBottom = paddingBottom
        val parentHeight = bottom - top - paddingBottom

        if (count > 0) {
            for (i in 0 until count) {
                val child = getChildAt(i)
                if (child === mContentView) {
                    // the content view follows the drag offset; layout stops here
                    child.layout(
                        offsetX,
                        offsetY,
                        offsetX + width,
                        offsetY + height
                    )
                    return
                } else {
                    if (child.visibility != View.GONE) {
                        val lp = child.layoutParams as FrameLayout.LayoutParams
                        val childWidth = child.measuredWidth
                        val childHeight = child.measuredHeight
                        var gravity = lp.gravity
                        // A gravity of -1 means none was set, so the child goes to the top-start
                        // corner.
                        if (gravity == -1) {
                            gravity = Gravity.TOP or Gravity.START
                        }
                        val layoutDirection = layoutDirection
                        val absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection)
                        val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
                        var childLeft: Int
                        var childTop: Int
                        when (absoluteGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                            // Example: parentWidth 1000, paddingLeft 40, childWidth 200 and no
                            // margins give (1000 - 40 - 200) / 2 + 40 = 420.
                            Gravity.CENTER_HORIZONTAL -> childLeft =
                                (parentWidth - paddingLeft - childWidth) / 2 + paddingLeft +
                                    lp.leftMargin - lp.rightMargin
                            Gravity.RIGHT -> childLeft = parentWidth - childWidth - lp.rightMargin
                            Gravity.LEFT -> childLeft = paddingLeft + lp.leftMargin
                            else -> childLeft = paddingLeft + lp.leftMargin
                        }
                        when (verticalGravity) {
                            Gravity.TOP -> childTop = paddingTop + lp.topMargin
                            Gravity.CENTER_VERTICAL -> childTop =
                                (parentHeight - paddingTop - childHeight) / 2 + paddingTop +
                                    lp.topMargin - lp.bottomMargin
                            Gravity.BOTTOM -> childTop = parentHeight - childHeight -
                                lp.bottomMargin
                            else -> childTop = paddingTop + lp.topMargin
                        }
                        child.layout(
                            childLeft,
                            childTop,
                            childLeft + childWidth,
                            childTop + childHeight
                        )
                    }
                }
            }
        }
    }

    private inner class DragCallback : ViewDragHelper.Callback() {
        /**
         * Reset on each capture; the vertical release uses it to estimate the average drag speed.
         */
        private var captureTime = System.currentTimeMillis()


        /**
         * Refused so that a capture only happens through onEdgeDragStarted or an explicit
         * captureChildView call.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return false
        }

        override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
            if (mCanSlideRightOut) {
                dragHelper.captureChildView(mContentView, pointerId)
            }
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            if (isHorizontalMode()) {
                // Negative positions are pinned to 0, so the content never moves left of its
                // resting place; outside horizontal mode x stays 0.
                offsetX = if (left < 0) {
                    0
                } else {
                    left
                }
                return offsetX
            }

            return 0
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            if (isVerticalMode()) {
                // Same rule downward: the content cannot move above its origin, and outside
                // vertical mode y stays 0.
                offsetY = if (top < 0) {
                    0
                } else {
                    top
                }
                return offsetY
            }

            return 0
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            super.onViewCaptured(capturedChild, activePointerId)
            captureTime = System.currentTimeMillis()
            // A new drawable is built from the constant state, so the preview shows the same
            // background without sharing drawable state.
            getBackgroundView()?.let { view ->
                view.background?.constantState?.let {
                    mPreviewView.background = it.newDrawable(view.resources ?: resources)
                }
            }
            updateBackground()
            // The preview starts shrunk and faded; vertical drags scale it back toward full size
            // and opacity.
            mPreviewView.scaleX = 0.96F
            mPreviewView.scaleY = 0.96F
            mPreviewView.alpha = 0.7F
            mPreviewView.invalidate()
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            if (isHorizontalMode()) {
                offsetX = left
                // Reaching an end clears isSettling, which lets touches through again.
                if (isSettling && (offsetX == 0 || offsetX == measuredWidth)) {
                    isSettling = false
                }
            } else if(isVerticalMode()) {
                offsetY = top
                if (isSettling && (offsetY == 0 || offsetY == measuredHeight)) {
                    isSettling = false
                }
                // Linear in the drag fraction, e.g. height 2000 and offsetY 1000 give a scale of
                // 0.98 and an alpha of 0.85.
                val scale = 0.96F + (1F - 0.96F) * (offsetY / measuredHeight.toFloat())
                mPreviewView.scaleX = scale
                mPreviewView.scaleY = scale
                mPreviewView.alpha = 0.7F + 0.3F * (offsetY / measuredHeight.toFloat())
                mPreviewView.invalidate()
            }

            for (listener in mSlidingListeners) {
                listener.onPanelSlide(mContentView)
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            // A view released exactly at an end needs no settling, so isSettling stays false.
            if ((isHorizontalMode() && offsetX != 0 && offsetX != measuredWidth)
                || (isVerticalMode() && offsetY != 0 && offsetY != measuredHeight)
            ) {
                isSettling = true
            }


            if (isHorizontalMode()) {
                // Past half the width it slides out, e.g. width 1080 and offsetX 600 settle at
                // 1080; otherwise it returns to 0.
                if (offsetX > measuredWidth / 2) {
                    dragHelper.settleCapturedViewAt(measuredWidth, 0)
                } else {
                    dragHelper.settleCapturedViewAt(0, 0)
                }
                invalidate()
            } else if (isVerticalMode()) {
                // Dismiss if past a quarter of the height or if the average speed since capture
                // (px/s) beats 500dp. Example: 300px in 400ms is 750 px/s, under 1500px at density
                // 3; with height 2000 the quarter is 500, so the view settles back.
                if ((offsetY > measuredHeight / 4) || ((offsetY * 1000F / (System.currentTimeMillis() - captureTime)) > UIUtils.dpToPx(context, 500F))) {
                    dragHelper.settleCapturedViewAt(0, measuredHeight)
                } else {
                    dragHelper.settleCapturedViewAt(0, 0)
                }
                invalidate()
            }
        }
    }
}
