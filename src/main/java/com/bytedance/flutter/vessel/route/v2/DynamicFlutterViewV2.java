/*
 * Extends FlutterView with a cover view layered above the render surface. The constructor takes
 * its modes and cover from DynamicFlutterViewBuilderV2, keeps the first child as the render
 * surface, and adds the cover hidden. A PREPARING/PREPARED state decides what showCover does:
 * before onPrepared it reveals the original cover; afterwards it places a bitmap of the renderer's
 * current frame on a fresh ImageView. Visibility changes go to a SurfaceView-backed surface, and
 * hover events pass on only when a static flag is set.
 */
package com.bytedance.flutter.vessel.route.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.flutter.vessel.support.NonNull;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.embedding.engine.renderer.RenderSurface;

public class DynamicFlutterViewV2 extends FlutterView {

    private static String TAG = "FC_BASE";

    protected View mCoverView;

    protected RenderSurface mFlutterView;

    @Deprecated
    private Drawable mCoverDrawable;

    protected State currentState = State.PREPARING;

    /**
     * Static, so it applies to every instance. While false, onHoverEvent returns false without
     * calling FlutterView's handling.
     */
    private static boolean sIsHoverEventForAccessibilityEnabled = false;

    public static void setIsHoverEventForAccessibilityEnabled(boolean enabled) {
        sIsHoverEventForAccessibilityEnabled = enabled;
    }

    public DynamicFlutterViewV2(@NonNull Context context,  DynamicFlutterViewBuilderV2 builder) {
        super(context, builder.mRenderMode, builder.mTransparencyMode);

        // Child 0 is read before the cover is added, so it is the child that FlutterView's
        // constructor created.
        mFlutterView = (RenderSurface) this.getChildAt(0);

        if (builder.mCoverView != null) {
            mCoverView = builder.mCoverView;
        } else {
            mCoverDrawable = builder.mCoverDrawable;
            mCoverView = new ImageView(context);
            ((ImageView) mCoverView).setImageDrawable(mCoverDrawable);
        }

        // Added after the surface, so it draws above it; it stays GONE until showCover or
        // showOriginalCover.
        addView(mCoverView);
        mCoverView.setVisibility(GONE);
    }

    @Override
    public void detachFromFlutterEngine() {
        super.detachFromFlutterEngine();
        // Only a SurfaceView-backed surface gets its alpha reset to 1; other surface types are
        // left as they are.
        if (mFlutterView instanceof SurfaceView) {
            ((SurfaceView) mFlutterView).setAlpha(1.0f);
        }
    }

    protected enum State {
        PREPARING,
        PREPARED
    }

    public View getCoverView() {
        return mCoverView;
    }

    public void hideCover(boolean prepared) {
        Log.d(TAG, "hideCover.currentState:" + currentState);
        // Passing true first switches to PREPARED, which swaps in a new empty ImageView, so the
        // cover hidden below is that new one.
        if (prepared) {
            onPrepared();
        }
        // 隐藏cover
        mCoverView.setVisibility(GONE);
    }

    @Override
    public boolean onHoverEvent(@NonNull MotionEvent event) {
        if (sIsHoverEventForAccessibilityEnabled) {
            return super.onHoverEvent(event);
        } else {
            return false;
        }
    }

    public void onPrepared() {
        // Runs only once; later calls leave the cover untouched.
        if (currentState == State.PREPARED) {
            return;
        }
        currentState = State.PREPARED;
        // 移除老的mCoverView
        removeView(mCoverView);
        // 预设一个新的mCoverView
        mCoverView = new ImageView(getContext());
        addView(mCoverView);
    }

    public void setTransparentBackground() {
        if (mFlutterView instanceof SurfaceView) {
            ((SurfaceView) mFlutterView).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only the SurfaceView child's visibility changes; this view and the cover keep theirs,
        // and other surface types ignore the call.
        if (mFlutterView instanceof SurfaceView) {
            ((SurfaceView) mFlutterView).setVisibility(visibility);
        }
    }

    public void showCover() {
        Log.d(TAG, "showCover.currentState:" + currentState);
        // After preparation, the original cover is gone, so a frame snapshot is shown instead.
        if (currentState == State.PREPARED) {
            showScreenShotCover();
        } else {
            mCoverView.setVisibility(VISIBLE);
        }
    }

    /**
     * 已废弃，不要新增调用方
     */
    @Deprecated
    public void showOriginalCover() {
        mCoverView.setVisibility(VISIBLE);
    }

    public void showScreenShotCover() {
        FlutterRenderer flutterRenderer = mFlutterView.getAttachedRenderer();
        // With no attached renderer, no engine, no bitmap or a non-image cover, the cover stays as it was.
        if (flutterRenderer != null && isAttachedToFlutterEngine()) {
            Bitmap bitmap = flutterRenderer.getBitmap();
            // After onPrepared the cover is always an ImageView, but a custom cover view before
            // then fails this check.
            if (bitmap != null && mCoverView instanceof ImageView) {
                ((ImageView) mCoverView).setImageBitmap(bitmap);
                mCoverView.setVisibility(VISIBLE);
            }
        }
    }
}
