/*
 * Holds the settings that DynamicFlutterViewV2's constructor reads directly from these
 * package-private fields: the render and transparency modes it passes to FlutterView, plus either
 * a caller-supplied cover view or a cover drawable. Unless a setter changes them, the values are
 * surface, opaque, a white drawable and no cover view. Setters return this builder for chaining,
 * and build() reads whatever the fields hold at that moment.
 */
package com.bytedance.flutter.vessel.route.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;

public class DynamicFlutterViewBuilderV2 {

    RenderMode mRenderMode = RenderMode.surface;

    TransparencyMode mTransparencyMode = TransparencyMode.opaque;

    Drawable mCoverDrawable = new ColorDrawable(Color.WHITE);

    /**
     * When non-null, this takes precedence over mCoverDrawable, which the view constructor then
     * ignores.
     */
    View mCoverView;

    private Context mContext;

    public DynamicFlutterViewBuilderV2(Context context) {
        mContext = context;
    }

    public DynamicFlutterViewV2 build() {
        return new DynamicFlutterViewV2(mContext, this);
    }

    /**
     * 设置闪屏
     */
    public DynamicFlutterViewBuilderV2 setCoverDrawable(Drawable coverDrawable) {
        mCoverDrawable = coverDrawable;
        return this;
    }

    /**
     * 设置cover view
     *
     * 注意：这个view会被添加到FlutterView上，请保证这个view在这之前没有被使用，否则会出问题。
     */
    public DynamicFlutterViewBuilderV2 setCoverView(View coverView) {
        // The view becomes a child of the built view, so it must not already have a parent.
        // Building twice from this builder would hand the same instance to both views.
        mCoverView = coverView;
        return this;
    }

    /**
     * @see RenderMode.surface
     */
    public DynamicFlutterViewBuilderV2 setRenderMode(RenderMode renderMode) {
        mRenderMode = renderMode;
        return this;
    }

    public DynamicFlutterViewBuilderV2 setTransparencyMode(TransparencyMode transparencyMode) {
        mTransparencyMode = transparencyMode;
        return this;
    }

}
