/*
 * FrameLayout that fades its children out toward chosen edges, with the edges and fade sizes taken
 * from XML attributes. dispatchDraw draws the children into an offscreen layer, then paints a
 * linear alpha gradient over each enabled edge with DST_IN, so the children keep only the
 * gradient's alpha there. Gradients are rebuilt lazily: attribute reading, onSizeChanged and
 * setPadding set bits in dirtyFlags, and the next faded draw recomputes the rectangle and shader
 * for just those edges.
 */
package com.drariza.scene.chat.view.chatList;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.drariza.scene.chat.Styleable;

public class GradientFadeLayout extends FrameLayout {

    // 渐隐边的位标志
    private final static int TOP = 1;
    private final static int BOTTOM = 2;
    private final static int LEFT = 4;
    private final static int RIGHT = 8;

    /**
     * Two-stop gradient colors, opaque to transparent and the reverse. Under DST_IN only their
     * alpha matters: opaque keeps children fully visible and transparent erases them.
     */
    private final static int[] BLACK_TO_FADE_COLORS = new int[] {0xFF000000, 0x00000000};
    private final static int[] FADE_TO_BLACK_COLORS = new int[] {0x00000000, 0xFF000000};

    /**
     * Set from the edges attribute bits. If any of these is true, dispatchDraw takes the layered
     * path.
     */
    private boolean hasLeftFade;
    private boolean hasTopFade;
    private boolean hasRightFade;
    private boolean hasBottomFade;

    /**
     * Fade lengths in pixels, defaulting to 80dp. Each is clamped to the content length when its
     * gradient is rebuilt.
     */
    private int leftFadeSize;
    private int topFadeSize;
    private int rightFadeSize;
    private int bottomFadeSize;

    private Paint leftPaint;
    private Paint topPaint;
    private Paint rightPaint;
    private Paint bottomPaint;

    /**
     * Areas inside the padding that each gradient covers. Each is set together with the matching
     * paint's shader.
     */
    private Rect leftRect;
    private Rect topRect;
    private Rect rightRect;
    private Rect bottomRect;

    /**
     * Bit set, using TOP, BOTTOM, LEFT and RIGHT, of the edges whose rect and shader must be
     * recomputed before the next faded draw. dispatchDraw clears each bit as it rebuilds that
     * edge.
     */
    private int dirtyFlags;

    public GradientFadeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        // 80dp converted to pixels with the display density. For example, at density 2.0 this is
        // 160px, truncated by the int cast.
        int defaultFadeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                80.0f, getResources().getDisplayMetrics());

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.FadeLayout, defStyleAttr, 0);

            // The edges attribute is a bit set using the same values as TOP=1, BOTTOM=2, LEFT=4
            // and RIGHT=8; for example, 3 fades top and bottom. A missing attribute gives 0, so no
            // edge fades.
            int fadeEdges = a.getInt(Styleable.FadeLayout_edges, 0);

            hasLeftFade = (fadeEdges & GradientFadeLayout.LEFT) == GradientFadeLayout.LEFT;
            hasTopFade = (fadeEdges & GradientFadeLayout.TOP) == GradientFadeLayout.TOP;
            hasRightFade = (fadeEdges & GradientFadeLayout.RIGHT) == GradientFadeLayout.RIGHT;
            hasBottomFade = (fadeEdges & GradientFadeLayout.BOTTOM) == GradientFadeLayout.BOTTOM;

            leftFadeSize = a.getDimensionPixelSize(Styleable.FadeLayout_leftSize, defaultFadeSize);
            topFadeSize = a.getDimensionPixelSize(Styleable.FadeLayout_topSize, defaultFadeSize);
            rightFadeSize = a.getDimensionPixelSize(Styleable.FadeLayout_rightSize, defaultFadeSize);
            bottomFadeSize = a.getDimensionPixelSize(Styleable.FadeLayout_bottomSize, defaultFadeSize);

            // Only enabled edges with a positive size are marked dirty, so the first faded draw
            // builds their gradients. An enabled edge with size 0 is never drawn.
            if (hasLeftFade && leftFadeSize > 0) dirtyFlags |= GradientFadeLayout.LEFT;
            if (hasTopFade && topFadeSize > 0) dirtyFlags |= GradientFadeLayout.TOP;
            if (hasRightFade && rightFadeSize > 0) dirtyFlags |= GradientFadeLayout.RIGHT;
            if (hasBottomFade && bottomFadeSize > 0) dirtyFlags |= GradientFadeLayout.BOTTOM;

            // recycle hands the TypedArray back, so it must not be read after this line.
            a.recycle();
        } else {
            // With no attributes, every has*Fade flag stays false, so dispatchDraw falls back to a
            // plain draw.
            leftFadeSize = topFadeSize = rightFadeSize = bottomFadeSize = defaultFadeSize;
        }

        // DST_IN keeps the layer's existing pixels scaled by the source alpha, so drawing a
        // gradient multiplies the children's alpha rather than painting color. All four paints
        // share this one mode object.
        final PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topPaint.setXfermode(mode);

        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint.setXfermode(mode);

        leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftPaint.setXfermode(mode);

        rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightPaint.setXfermode(mode);

        // These start empty; the update methods fill in their bounds once the view has a size.
        topRect = new Rect();
        leftRect = new Rect();
        bottomRect = new Rect();
        rightRect = new Rect();
    }

    private void updateBottomGradient() {
        // length is the content height inside vertical padding, and size is capped to it so the
        // band never rises above the top padding. Example: height 500, 20 padding top and bottom,
        // bottomFadeSize 160 gives length 460, size 160, rect top 20+460-160=320 and bottom 480.
        int length = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(bottomFadeSize, length);

        int left = getPaddingLeft();
        int top = getPaddingTop() + length - size;
        int right = getWidth() - getPaddingRight();
        int bottom = top + size;

        bottomRect.set(left, top, right, bottom);
        // Vertical gradient from opaque at the band's top to transparent at its bottom, so content
        // fades out toward the bottom edge.
        final LinearGradient gradient = new LinearGradient(left, top, left, bottom,
                GradientFadeLayout.BLACK_TO_FADE_COLORS, null, Shader.TileMode.CLAMP);
        bottomPaint.setShader(gradient);
    }

    private void updateLeftGradient() {
        // The width inside horizontal padding caps the band, and the band spans the full height
        // inside vertical padding.
        int length = getWidth() - getPaddingLeft() - getPaddingRight();
        int size = Math.min(leftFadeSize, length);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = left + size;
        int bottom = getHeight() - getPaddingBottom();

        leftRect.set(left, top, right, bottom);
        // Horizontal gradient from transparent at the left edge to opaque at the band's right end,
        // so content fades out toward the left.
        final LinearGradient gradient = new LinearGradient(left, top, right, top,
                GradientFadeLayout.FADE_TO_BLACK_COLORS, null, Shader.TileMode.CLAMP);
        leftPaint.setShader(gradient);
    }

    private void updateRightGradient() {
        int length = getWidth() - getPaddingLeft() - getPaddingRight();
        int size = Math.min(rightFadeSize, length);

        // The band is anchored to the right padding edge. For example, width 400, 10 padding each
        // side and size 160 give length 380, left 10+380-160=230 and right 390.
        int left = getPaddingLeft() + length - size;
        int top = getPaddingTop();
        int right = left + size;
        int bottom = getHeight() - getPaddingBottom();

        rightRect.set(left, top, right, bottom);
        // Opaque at the band's left end and transparent at the right edge.
        final LinearGradient gradient = new LinearGradient(left, top, right, top,
                GradientFadeLayout.BLACK_TO_FADE_COLORS, null, Shader.TileMode.CLAMP);
        rightPaint.setShader(gradient);
    }

    private void updateTopGradient() {
        int length = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(topFadeSize, length);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = top + size;

        topRect.set(left, top, right, bottom);
        // The band starts at the top padding and is size tall. It runs from transparent at the top
        // to opaque at its bottom.
        final LinearGradient gradient = new LinearGradient(left, top, left, bottom,
                GradientFadeLayout.FADE_TO_BLACK_COLORS, null, Shader.TileMode.CLAMP);
        topPaint.setShader(gradient);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        boolean drawFadeRect = hasLeftFade || hasTopFade || hasRightFade || hasBottomFade;

        // The offscreen layer is skipped when the view is gone, unsized, or has no enabled edge,
        // since there is nothing to mask and a plain draw is cheaper.
        if (getVisibility() == View.GONE || width == 0 || height == 0 || !drawFadeRect) {
            super.dispatchDraw(canvas);
            return;
        }

        // Only dirty edges are rebuilt, and each bit is cleared so later frames reuse the cached
        // rect and shader.
        if ((dirtyFlags & GradientFadeLayout.TOP) == GradientFadeLayout.TOP) {
            dirtyFlags &= ~GradientFadeLayout.TOP;
            updateTopGradient();
        }
        if ((dirtyFlags & GradientFadeLayout.LEFT) == GradientFadeLayout.LEFT) {
            dirtyFlags &= ~GradientFadeLayout.LEFT;
            updateLeftGradient();
        }
        if ((dirtyFlags & GradientFadeLayout.BOTTOM) == GradientFadeLayout.BOTTOM) {
            dirtyFlags &= ~GradientFadeLayout.BOTTOM;
            updateBottomGradient();
        }
        if ((dirtyFlags & GradientFadeLayout.RIGHT) == GradientFadeLayout.RIGHT) {
            dirtyFlags &= ~GradientFadeLayout.RIGHT;
            updateRightGradient();
        }

        // saveLayer gives a view-sized offscreen buffer, so DST_IN alters only the children's
        // pixels and not what lies under this view. The returned save count, stored in
        // multipliedAlpha, is what restoreToCount uses.
        int multipliedAlpha = canvas.saveLayer(0, 0,  getWidth() , getHeight(), null,
                Canvas.ALL_SAVE_FLAG);

        // The children must be drawn into the layer before the masks, because DST_IN only affects
        // pixels that are already present.
        super.dispatchDraw(canvas);

        // This uses the same size check as when marking dirty. Where two bands overlap in a
        // corner, both masks apply and their alphas multiply.
        if (hasTopFade && topFadeSize > 0) {
            canvas.drawRect(topRect, topPaint);
        }
        if (hasBottomFade && bottomFadeSize > 0) {
            canvas.drawRect(bottomRect, bottomPaint);
        }
        if (hasLeftFade && leftFadeSize > 0) {
            canvas.drawRect(leftRect, leftPaint);
        }
        if (hasRightFade && rightFadeSize > 0) {
            canvas.drawRect(rightRect, rightPaint);
        }

        // Composites the masked layer back onto the canvas and drops any saves made after
        // saveLayer.
        canvas.restoreToCount(multipliedAlpha);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A width change marks the left and right edges and a height change marks top and bottom,
        // because their clamped size and position depend on that dimension. The rebuild waits for
        // the next dispatchDraw.
        if (w != oldw) {
            dirtyFlags |= GradientFadeLayout.LEFT;
            dirtyFlags |= GradientFadeLayout.RIGHT;
        }
        if (h != oldh) {
            dirtyFlags |= GradientFadeLayout.TOP;
            dirtyFlags |= GradientFadeLayout.BOTTOM;
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The new padding is compared with the current padding before super.setPadding overwrites
        // it, so only sides whose padding actually changes are marked for rebuild.
        if (getPaddingLeft() != left) dirtyFlags |= GradientFadeLayout.LEFT;
        if (getPaddingTop() != top) dirtyFlags |= GradientFadeLayout.TOP;
        if (getPaddingRight() != right) dirtyFlags |= GradientFadeLayout.RIGHT;
        if (getPaddingBottom() != bottom) dirtyFlags |= GradientFadeLayout.BOTTOM;

        super.setPadding(left, top, right, bottom);
    }
}
