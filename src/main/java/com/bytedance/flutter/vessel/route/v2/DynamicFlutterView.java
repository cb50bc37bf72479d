/*
 * Extends FlutterView with an ImageView cover laid over the render surface. The cover shows either
 * a fixed drawable or a bitmap snapshot taken from the attached renderer. The constructor takes
 * the render mode, transparency mode and cover drawable from a DynamicFlutterViewBuilder; the
 * cover starts GONE and is toggled by the show and hide methods.
 */
package com.bytedance.flutter.vessel.route.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.bytedance.flutter.vessel.support.NonNull;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.embedding.engine.renderer.RenderSurface;

public class DynamicFlutterView extends FlutterView {
    ImageView mCoverView;
    /**
     * Field initializers run after the FlutterView constructor, so this reads the first child
     * FlutterView added, before the cover is appended at the end.
     */
    private RenderSurface mFlutterView = (RenderSurface) this.getChildAt(0);

    private Drawable mCoverDrawable;

    public DynamicFlutterView(@NonNull Context context, DynamicFlutterViewBuilder flutterViewBuilder) {
        super(context, flutterViewBuilder.mRenderMode, flutterViewBuilder.mTransparencyMode);
        mCoverDrawable = flutterViewBuilder.mCoverDrawable;

        mCoverView = new ImageView(context);
        addView(mCoverView);
        mCoverView.setVisibility(GONE);
    }

    public void showOriginalCover() {
        if (mCoverDrawable != null) {
            mCoverView.setImageDrawable(mCoverDrawable);
        }
        mCoverView.setVisibility(VISIBLE);
    }

    public void showScreenShotCover() {
        // The cover changes only when a renderer is attached and returns a bitmap; otherwise it
        // stays as it was.
        FlutterRenderer renderer = mFlutterView.getAttachedRenderer();
        if (renderer != null) {
            Bitmap screenBitmap = renderer.getBitmap();
            if (screenBitmap != null) {
                mCoverView.setImageBitmap(screenBitmap);
                mCoverView.setVisibility(VISIBLE);
            }
        }
    }

    public RenderSurface getFlutterView() {
        return mFlutterView;
    }

    public void hideCover() {
        mCoverView.setVisibility(GONE);
        // Clearing the drawable also drops any snapshot bitmap held by the cover.
        mCoverView.setImageDrawable(null);
    }

    public void setTransparentBackground() {
        if (mFlutterView instanceof SurfaceView) {
            ((SurfaceView) mFlutterView).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public boolean onHoverEvent(@NonNull MotionEvent event) {
        // Hover events are reported as not handled.
        return false;
    }

    @Override
    public void detachFromFlutterEngine() {
        super.detachFromFlutterEngine();
        // After detaching, a SurfaceView-based surface gets its alpha reset to fully opaque.
        if (mFlutterView instanceof SurfaceView) {
            ((SurfaceView) mFlutterView).setAlpha(1);
        }
    }
}
