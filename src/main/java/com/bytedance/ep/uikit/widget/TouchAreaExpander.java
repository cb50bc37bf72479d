/*
 * Enlarges a view's touch area by giving its parent a TouchDelegate whose bounds are the view's
 * hit rectangle grown by the given amounts per side. The work is posted to the parent, so the hit
 * rectangle is read later rather than during the call. Above API 27 the delegate is a plain
 * TouchDelegate that ignores touches while the view is not visible; on 27 and lower
 * SlopTouchDelegate handles delegation itself with a touch-slop border. Each call replaces any
 * delegate the parent already had.
 */
package com.bytedance.ep.uikit.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 用途：用于放大视图的可点击区域<br>
 */
public class TouchAreaExpander {

    /**
     * Amounts are in pixels, in top, bottom, left, right order; a null view does nothing, and the
     * view must already have a parent.
     */
    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right){
        if(view == null){
            return;
        }
        ((View)view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // The view is always enabled here, as part of expanding it.
                view.setEnabled(true);
                view.getHitRect(bounds);
                // Grows each side outward; e.g. hit rect (100,100,140,140) with top 10, bottom 10,
                // left 20, right 20 becomes (80,90,160,150).
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                    touchDelegate = new VisibilityTouchDelegate(bounds, view);
                } else {
                    touchDelegate = new SlopTouchDelegate(bounds, view);
                }
                // setTouchDelegate replaces whatever delegate the parent had.
                if(View.class.isInstance(view.getParent())){
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    private static class VisibilityTouchDelegate extends TouchDelegate {
        private View view;

        VisibilityTouchDelegate(Rect bounds, View delegateView) {
            super(bounds, delegateView);
            view = delegateView;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches pass to the standard delegation only while the view is VISIBLE.
            if (view.getVisibility() == View.VISIBLE) {
                return super.onTouchEvent(event);
            }
            return false;
        }
    }

    /**
     * API 27 及以下使用的带滑动阈值的 TouchDelegate
     */
    private static class SlopTouchDelegate extends TouchDelegate {
        /**
         * The same Rect object passed to the constructor.
         */
        private Rect innerRect; // 原始区域
        private Rect outerRect; // 滑动阈值后的区域
        private View target; // 代理内容
        /**
         * Set by each DOWN; cleared only by CANCEL.
         */
        private boolean pressedInside;
        private int slop;
        private View view;

        public SlopTouchDelegate(Rect bounds, View delegateView) {
            super(bounds, delegateView);
            innerRect = bounds;
            slop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
            outerRect = new Rect(bounds);
            // A negative inset grows the rect by slop on every side.
            outerRect.inset(-slop, -slop);
            target = delegateView;
            view = delegateView;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            int x = (int) event.getX();
            int y = (int) event.getY();
            boolean sendToDelegate = false;
            boolean hit = true;
            boolean handled = false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A gesture is delegated only when its DOWN lands inside the expanded bounds.
                    hit = innerRect.contains(x, y);
                    pressedInside = hit;
                    sendToDelegate = hit;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    sendToDelegate = pressedInside;
                    pressedInside = false;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    // MOVE and UP follow a press that started inside; leaving the slop-grown rect
                    // turns them into misses.
                    sendToDelegate = pressedInside;
                    if (sendToDelegate) {
                        if (!outerRect.contains(x, y)) {
                            hit = false;
                        }
                    }
                    break;
            }
            if (sendToDelegate) {
                final View delegateView = target;
                if (hit) {
                    // Offset event coordinates to be inside the target view
                    event.setLocation(delegateView.getWidth() / 2, delegateView.getHeight() / 2);
                } else {
                    // Offset event coordinates to be outside the target view
                    // (in case somebody cares about the motion event being outside the view)
                    float slopX = -(slop * 2);
                    float slopY = -(slop * 2);
                    // Misses go to (-2·slop, -2·slop), outside the target; e.g. slop 8 gives (-16,
                    // -16).
                    event.setLocation(slopX, slopY);
                }
                // The shared event is handed on with its location changed, and the target's result
                // is returned.
                handled = delegateView.dispatchTouchEvent(event);
            }
            return handled;
        }
    }
}
