/*
 * Renders single frames of an animated image on request into one reusable ARGB_8888 bitmap.
 * intCodec must succeed before getFrame returns anything. It records the source size, fills in any
 * missing target dimension from the source aspect ratio, and gets the backend from a drawable
 * built for the image. getFrame clears and redraws the same bitmap for each index, and close
 * releases the backend, the image and the bitmap.
 */
package com.bytedance.flutter.vessel.impl.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

import i.i.d.b.a.c;
import i.i.e.a.a.a;

public class AnimatedImageCodec extends ImageCodec {

    private com.facebook.imagepipeline.image.a mAnimatedImage;

    private a mAnimationBackend;
    /**
     * Shared by every getFrame call, so each call overwrites the bitmap returned before, and close
     * recycles it.
     */
    private Bitmap mLastBitmap;
    // 图片真正的尺寸
    private int mWidth;
    private int mHeight;
    private boolean isInit;

    // 期望的尺寸
    private int mRenderWidth;
    private int mRenderHeight;


    AnimatedImageCodec(com.facebook.imagepipeline.image.a animatedImage,
                       int renderWidth, int renderHeight) {
        mAnimatedImage = animatedImage;
        mRenderWidth = renderWidth;
        mRenderHeight = renderHeight;
    }

    void close() {
        if (mAnimationBackend != null) {
            mAnimationBackend.clear();
        }
        if (mAnimatedImage != null) {
            mAnimatedImage.close();
        }
        if (mLastBitmap != null) {
            mLastBitmap.recycle();
        }
    }

    @Override
    Bitmap getFrame(int index) {
        if (!isInit || mAnimationBackend == null || mWidth <= 0 || mHeight <= 0) {
            return null;
        }
        if (mLastBitmap == null) {
            // 根据解码器标志选择期望尺寸或原始尺寸
            if (mAnimatedImage.w() != null &&
                    mAnimatedImage.w().f() != null &&
                    mAnimatedImage.w().f().e()) {
                // Target-sized when the flag chain is true, matching the draw bounds given to the
                // backend in intCodec.
                mLastBitmap = Bitmap.createBitmap(mRenderWidth, mRenderHeight, Bitmap.Config.ARGB_8888);
            } else {
                mLastBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            }
        }
        Canvas canvas = new Canvas(mLastBitmap);
        // SRC mode writes transparent pixels over everything, so no part of the previous frame
        // shows through.
        canvas.drawColor(0, PorterDuff.Mode.SRC);
        mAnimationBackend.j(null, canvas, index);
        return mLastBitmap;
    }

    @Override
    boolean intCodec(Context context) {
        if (isInit) {
            return true;
        }
        if (mAnimatedImage == null || mAnimatedImage.getWidth() <= 0
                || mAnimatedImage.getHeight() <= 0) {
            return false;
        }
        mWidth = mAnimatedImage.getWidth();
        mHeight = mAnimatedImage.getHeight();
        // 缺失的期望尺寸按原图宽高比补齐
        if (mRenderWidth <= 0 && mRenderHeight <= 0) {
            mRenderWidth = mWidth;
            mRenderHeight = mHeight;
        } else if (mRenderWidth <= 0) {
            // Example: a 200x100 source with target height 50 gives width 200/100*50 = 100.
            mRenderWidth = (int) ((double) mWidth / mHeight * mRenderHeight);
        } else if (mRenderHeight <= 0) {
            // Example: target width 50 on a 200x100 source gives height 50/200*100 = 25.
            mRenderHeight = (int) ((double) mRenderWidth / mWidth * mHeight);
        }

        AnimatedDrawable2 drawable2 = (AnimatedDrawable2) c.d().h(context).c(mAnimatedImage);
        if (drawable2 == null) {
            return false;
        }
        mAnimationBackend = drawable2.d();
        // isInit stays false on these early returns, so a later call runs the setup again.
        if (mAnimationBackend == null || mAnimationBackend.a() <= 0) {
            return false;
        }
        // 按期望尺寸设置绘制区域
        if (mAnimatedImage.w() != null &&
                mAnimatedImage.w().f() != null &&
                mAnimatedImage.w().f().e()) {
            mAnimationBackend.g(new Rect(0, 0, mRenderWidth, mRenderHeight));
        }
        isInit = true;
        return true;
    }

    boolean isClosed() {
        return mAnimatedImage.isClosed();
    }
}
