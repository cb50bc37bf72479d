/*
 * Shows a bitmap that spins one full turn per second while running. start() records a start time
 * and begins a main-thread message loop that every 40 ms recomputes the angle and invalidates the
 * view; onDraw then draws the bitmap rotated by that angle. stop() removes pending messages so the
 * loop ends.
 */
package com.drariza.scene.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.drariza.scene.base.AspectRatioLayoutAttrs;
import com.drariza.scene.base.DrawableIds;

import java.lang.ref.WeakReference;

public class ButtonLoadingView extends View {

    Bitmap bitmap;

    private Paint paint;

    private long startTime = -1;

    private int rotation;

    Matrix matrix;

    private Handler handler;

    public ButtonLoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(org.jetbrains.anko.DimensionsKt.dip(this, 2));

        TypedArray ta = context.obtainStyledAttributes(attributeSet,
            AspectRatioLayoutAttrs.loadingView);
        int drawId = 0;
        try {
            // Takes the drawable from the loadingViewDrawable attribute, falling back to
            // DrawableIds.drawableId; the finally block recycles the TypedArray even if reading
            // fails.
            drawId = ta.getResourceId(AspectRatioLayoutAttrs.loadingViewDrawable, DrawableIds.drawableId);
        } finally {
            ta.recycle();
        }

        bitmap = BitmapFactory.decodeResource(getResources(), drawId);

        // The handler holds the view only weakly, so queued messages do not keep the view
        // reachable.
        handler = new LoadingHandler(this, Looper.getMainLooper());
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        // Each call starts its own 40 ms chain; stop() removes every pending message 1, ending all
        // of them.
        handler.sendMessageDelayed(handler.obtainMessage(1), 40);
    }

    public void stop() {
        handler.removeMessages(1);
        startTime = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (matrix == null) {
            matrix = new Matrix();
        }

        // Rotates about the bitmap's centre and draws from the top-left; after stop() the bitmap
        // keeps its last angle.
        matrix.setRotate(rotation, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is always the bitmap's, whatever the parent's measure specs.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    private static class LoadingHandler extends Handler {

        private WeakReference<ButtonLoadingView> viewRef;

        public LoadingHandler(ButtonLoadingView view, Looper looper) {
            super(looper);
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ButtonLoadingView view = viewRef.get();
            if (view != null) {
                // Reschedules before updating, so the loop goes on until stop() or until the view
                // is collected.
                sendMessageDelayed(obtainMessage(1), 40);
                // Degrees are elapsed ms times 360/1000, wrapped: 1250 ms gives 450, then 450 %
                // 360 = 90.
                view.rotation = ((int) (SystemClock.uptimeMillis() - view.startTime) * 360 / 1000) % 360;
                view.invalidate();

            } else {
                // The view is gone, so clearing the queue ends the loop.
                removeCallbacksAndMessages(null);
            }
        }
    }

}
