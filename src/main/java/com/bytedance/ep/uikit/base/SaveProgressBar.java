/*
 * Circular progress ring: a full background circle in normalColor with an arc in progressColor on
 * top, starting at 12 o'clock and sweeping clockwise. Colors come from XML attributes. Ring
 * thickness and paint are rebuilt on every layout. setProgress triggers a redraw.
 */
package com.bytedance.ep.uikit.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.ep.res.RoundChildAttrs;

public class SaveProgressBar extends View {

    private Paint paint;
    /**
     * Read from the progressBarNormalColor and progressBarProgressColor attributes, defaulting to
     * darker_gray and holo_red_dark.
     */
    int normalColor;
    int progressColor;
    private ValueAnimator animator;
    private float progress = 0;//进度值
    /**
     * Replaced on every layout by 7.5% of the view width.
     */
    private float strokeWidth = 40;//画笔的宽度
    private RectF progressRect = null;
    private int viewWidth;
    private int viewHeight;

    public SaveProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaveProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyleAttributes(context, attrs, defStyle);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, RoundChildAttrs.progressBarAttrs);
            normalColor = a.getColor(RoundChildAttrs.progressBarNormalColor, getResources().getColor(android.R.color.darker_gray));
            progressColor = a.getColor(RoundChildAttrs.progressBarProgressColor, getResources().getColor(android.R.color.holo_red_dark));
        } finally {
            a.recycle();
        }
    }

    private void updateStrokeWidth() {
        // For example, a width of 200 gives a 15-pixel stroke.
        strokeWidth = (float) viewWidth * 0.075f;//圆环的宽度
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(normalColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //draw normal progress(background)
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(normalColor);
        // The radius is half the width minus half the stroke, so the stroke stays inside the view:
        // width 200 and stroke 15 give 92.5.
        canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, viewWidth / 2f - strokeWidth / 2, paint);
        //draw progress bar
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);

        if (progressRect == null) {
            progressRect = new RectF();
        }
        // Inset by half the stroke on every side, so the arc lies on the same ring as the
        // background circle.
        progressRect.set(0 + strokeWidth / 2, 0 + strokeWidth / 2, viewWidth - strokeWidth / 2, viewHeight - strokeWidth / 2);
        // Starts at -90 degrees, the top, and sweeps progress/100*360 degrees: 25 gives 90 and 100
        // gives a full ring.
        canvas.drawArc(progressRect, -90f, progress / 100f * 360f, false, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // paint is created here, so onDraw relies on a layout having run first.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        updateStrokeWidth();
        initPaint();
    }


    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate allows this to be called from any thread.
        postInvalidate();
    }

}
