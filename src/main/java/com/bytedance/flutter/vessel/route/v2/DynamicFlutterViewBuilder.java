/*
 * Gathers the render mode, transparency mode and cover drawable through chained setters, then
 * passes itself and the context to DynamicFlutterView in build(). Unless a setter changes them,
 * the values are surface rendering, opaque transparency and a plain white color drawable. Each
 * setter returns this same builder, so the calls can be chained in any order before build().
 */
package com.bytedance.flutter.vessel.route.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;

public class DynamicFlutterViewBuilder {

    RenderMode mRenderMode = RenderMode.surface;

    TransparencyMode mTransparencyMode = TransparencyMode.opaque;

    Drawable mCoverDrawable = new ColorDrawable(Color.WHITE);

    private Context mContext;

    public DynamicFlutterViewBuilder(Context context) {
        mContext = context;
    }

    public DynamicFlutterView build() {
        return new DynamicFlutterView(mContext, this);
    }

    /**
     * 设置闪屏
     */
    public DynamicFlutterViewBuilder setCoverDrawable(Drawable coverDrawable) {
        // The value is stored as given, with no null check here.
        mCoverDrawable= coverDrawable;
        return this;
    }

    /**
     * @see RenderMode.surface
     */
    public DynamicFlutterViewBuilder setRenderMode(RenderMode renderMode) {
        mRenderMode = renderMode;
        return this;
    }

    public DynamicFlutterViewBuilder setTransparencyMode(TransparencyMode transparencyMode) {
        mTransparencyMode = transparencyMode;
        return this;
    }

}
