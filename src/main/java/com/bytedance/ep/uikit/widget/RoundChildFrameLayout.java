/*
 * Rounds the corners of the first visible child, either by clipping child drawing to a rounded
 * rectangle or by painting an overlay color outside it. Radii, margins, mode and overlay color
 * come from RoundChildAttrs styled attributes and can be changed through setters. updateClipPath
 * rebuilds the shared clipPath from the child's hit rectangle after each layout and after radius
 * or margin changes, and dispatchDraw applies that path. A child implementing RectAdjuster can
 * reshape its rectangle before the margins are applied.
 */
package com.bytedance.ep.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ep.res.RoundChildAttrs;

public class RoundChildFrameLayout extends FrameLayout {
    /**
     * Lets a child change its hit rectangle, in this layout's coordinates, before margins shrink
     * it and the corners are rounded.
     */
    public interface RectAdjuster {
        void adjustRect(@NonNull Rect rect);
    }

    private final RectF clipRect = new RectF();
    private final Path clipPath = new Path();
    private final Rect childRect = new Rect();

    private boolean roundCornerEnabled = true;
    private boolean hasRadius = false;
    /**
     * Eight values, an x and a y radius per corner, in Path order: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    private Paint overlayPaint;
    /**
     * Written by updateClipPath; true when no child was visible at the last rebuild, which makes
     * dispatchDraw draw without rounding.
     */
    private boolean noVisibleChild;
    /**
     * 1 clips children to the rounded rect; 2 paints overlayColor outside it.
     */
    private int roundType;
    /**
     * Last uniform radius, from the attribute or setRoundRadius; the per-corner setters leave it
     * unchanged.
     */
    private int roundRadius;
    private int overlayColor;

    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    public RoundChildFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundChildFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, RoundChildAttrs.attrs, defStyleAttr, 0);

        // Defaults to clipping mode 1.
        roundType = typedArray.getInt(RoundChildAttrs.roundType, 1);

        // Integer.MIN_VALUE marks a missing attribute; a uniform roundRadius takes precedence over
        // the four per-corner attributes.
        int radius = typedArray.getDimensionPixelSize(RoundChildAttrs.roundRadius, Integer.MIN_VALUE);
        if (radius != Integer.MIN_VALUE) {
            roundRadius = radius;
            cornerRadii[0] = radius;
            cornerRadii[1] = radius;
            cornerRadii[2] = radius;
            cornerRadii[3] = radius;
            cornerRadii[4] = radius;
            cornerRadii[5] = radius;
            cornerRadii[6] = radius;
            cornerRadii[7] = radius;
            hasRadius = true;
        } else {
            int topLeft = typedArray.getDimensionPixelSize(RoundChildAttrs.leftTopRadius, 0);
            int topRight = typedArray.getDimensionPixelSize(RoundChildAttrs.rightTopRadius, 0);
            int bottomLeft = typedArray.getDimensionPixelSize(RoundChildAttrs.leftBottomRadius, 0);
            int bottomRight = typedArray.getDimensionPixelSize(RoundChildAttrs.rightBottomRadius, 0);

            // Radius counts as set only when some corner is positive; all zeros leave drawing
            // unrounded.
            if (bottomLeft > 0 || topLeft > 0 || bottomRight > 0 || topRight > 0) {
                hasRadius = true;
                cornerRadii[0] = topLeft;
                cornerRadii[1] = topLeft;
                cornerRadii[2] = topRight;
                cornerRadii[3] = topRight;
                cornerRadii[4] = bottomRight;
                cornerRadii[5] = bottomRight;
                cornerRadii[6] = bottomLeft;
                cornerRadii[7] = bottomLeft;
            }
        }

        // The uniform roundMargin is applied first, then side attributes override it; e.g.
        // roundMargin 8 with marginTop 2 gives left 8, top 2, right 8, bottom 8.
        int margin = typedArray.getDimensionPixelSize(RoundChildAttrs.roundMargin, Integer.MIN_VALUE);
        if (margin != Integer.MIN_VALUE) {
            marginLeft = margin;
            marginTop = margin;
            marginRight = margin;
            marginBottom = margin;
        }

        margin = typedArray.getDimensionPixelSize(RoundChildAttrs.marginLeft, Integer.MIN_VALUE);
        if (margin != Integer.MIN_VALUE) {
            marginLeft = margin;
        }

        margin = typedArray.getDimensionPixelSize(RoundChildAttrs.marginTop, Integer.MIN_VALUE);
        if (margin != Integer.MIN_VALUE) {
            marginTop = margin;
        }

        margin = typedArray.getDimensionPixelSize(RoundChildAttrs.marginRight, Integer.MIN_VALUE);
        if (margin != Integer.MIN_VALUE) {
            marginRight = margin;
        }

        margin = typedArray.getDimensionPixelSize(RoundChildAttrs.marginBottom, Integer.MIN_VALUE);
        if (margin != Integer.MIN_VALUE) {
            marginBottom = margin;
        }

        // Transparent by default, so mode 2 paints no overlay unless a color is set.
        overlayColor = typedArray.getColor(RoundChildAttrs.overlayColor, Color.TRANSPARENT);
        typedArray.recycle();
    }

    /**
     * The paint is created on first overlay draw with the current color; after that
     * setOverlayColor updates it.
     */
    private void ensureOverlayPaint() {
        if (overlayPaint == null) {
            overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            overlayPaint.setColor(overlayColor);
            overlayPaint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Skipped while rounding is disabled, so the path and noVisibleChild keep their last values.
     * Only the first VISIBLE child is used; the loop returns after adding its rounded rect.
     */
    private void updateClipPath() {
        if (!roundCornerEnabled) {
            return;
        }
        clipPath.reset();

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            noVisibleChild = false;
            // Hit rect is the child's bounds in this layout's coordinates.
            child.getHitRect(childRect);
            if (child instanceof RectAdjuster) {
                ((RectAdjuster) child).adjustRect(childRect);
            }
            // Margins shrink the rect inward; e.g. hit rect (0,0,100,100) with all margins 10
            // becomes (10,10,90,90).
            childRect.left += marginLeft;
            childRect.top += marginTop;
            childRect.right -= marginRight;
            childRect.bottom -= marginBottom;
            clipRect.set(childRect);
            clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);
            return;
        }
        noVisibleChild = true;
    }

    /**
     * Marks the radius as set even when every value is 0, which clips to a plain rectangle.
     */
    public void setCornerRadii(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius) {
        hasRadius = true;
        cornerRadii[0] = topLeftRadius;
        cornerRadii[1] = topLeftRadius;
        cornerRadii[2] = topRightRadius;
        cornerRadii[3] = topRightRadius;
        cornerRadii[4] = bottomRightRadius;
        cornerRadii[5] = bottomRightRadius;
        cornerRadii[6] = bottomLeftRadius;
        cornerRadii[7] = bottomLeftRadius;
        updateClipPath();
        invalidate();
    }

    /**
     * Rebuilds the path and redraws only when at least one side changed.
     */
    public void setRoundMargins(int left, int top, int right, int bottom) {
        boolean updated = false;
        if (marginLeft != left) {
            marginLeft = left;
            updated = true;
        }
        if (marginTop != top) {
            marginTop = top;
            updated = true;
        }
        if (marginRight != right) {
            marginRight = right;
            updated = true;
        }
        if (marginBottom != bottom) {
            marginBottom = bottom;
            updated = true;
        }
        if (updated) {
            updateClipPath();
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rounding needs all three conditions: enabled, some radius set, and a visible child at
        // the last rebuild.
        if (roundCornerEnabled && hasRadius && !noVisibleChild) {
            int saveCount = canvas.save();
            // 1：按圆角裁剪子视图；2：在圆角区域外绘制遮罩颜色
            if (roundType == 1) {
                // With a single rectangle, EVEN_ODD covers its inside, so children are clipped to
                // it.
                clipPath.setFillType(Path.FillType.EVEN_ODD);
                canvas.clipPath(clipPath);
                super.dispatchDraw(canvas);
            } else if (roundType == 2) {
                // Children draw first; the INVERSE fill type then paints the overlay over
                // everything outside the rounded rect.
                super.dispatchDraw(canvas);
                if (overlayColor != Color.TRANSPARENT) {
                    ensureOverlayPaint();
                    clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                    canvas.drawPath(clipPath, overlayPaint);
                }
            }
            // Restoring drops the clip set in mode 1.
            canvas.restoreToCount(saveCount);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Child positions may have changed in layout, so the path is rebuilt from the new bounds.
        updateClipPath();
    }

    /**
     * Only redraws; the path is not rebuilt here.
     */
    public void setEnableRoundCorner(boolean enableRoundCorner) {
        if (roundCornerEnabled == enableRoundCorner) {
            return;
        }
        roundCornerEnabled = enableRoundCorner;
        invalidate();
    }

    /**
     * Each per-corner setter returns early when both radii of its corner already match, and
     * otherwise marks the radius as set.
     */
    public void setLeftBottomRadius(int leftBottomRadius) {
        if (cornerRadii[6] == leftBottomRadius && cornerRadii[7] == leftBottomRadius) {
            return;
        }
        cornerRadii[6] = leftBottomRadius;
        cornerRadii[7] = leftBottomRadius;
        hasRadius = true;
        updateClipPath();
        invalidate();
    }

    public void setLeftTopRadius(int leftTopRadius) {
        if (cornerRadii[0] == leftTopRadius && cornerRadii[1] == leftTopRadius) {
            return;
        }
        cornerRadii[0] = leftTopRadius;
        cornerRadii[1] = leftTopRadius;
        hasRadius = true;
        updateClipPath();
        invalidate();
    }

    /**
     * A color change needs no path rebuild, only a redraw.
     */
    public void setOverlayColor(@ColorInt int overlayColor) {
        if (this.overlayColor == overlayColor) {
            return;
        }
        this.overlayColor = overlayColor;
        if (overlayPaint != null) {
            overlayPaint.setColor(overlayColor);
        }
        invalidate();
    }

    public void setRightBottomRadius(int rightBottomRadius) {
        if (cornerRadii[4] == rightBottomRadius && cornerRadii[5] == rightBottomRadius) {
            return;
        }
        cornerRadii[4] = rightBottomRadius;
        cornerRadii[5] = rightBottomRadius;
        hasRadius = true;
        updateClipPath();
        invalidate();
    }

    public void setRightTopRadius(int rightTopRadius) {
        if (cornerRadii[2] == rightTopRadius && cornerRadii[3] == rightTopRadius) {
            return;
        }
        cornerRadii[2] = rightTopRadius;
        cornerRadii[3] = rightTopRadius;
        hasRadius = true;
        updateClipPath();
        invalidate();
    }

    public void setRoundMargin(int margin) {
        setRoundMargins(margin, margin, margin, margin);
    }

    /**
     * Compares only with the last uniform radius, so after a per-corner setter, repeating the same
     * uniform value does nothing.
     */
    public void setRoundRadius(int radius) {
        if (roundRadius == radius) {
            return;
        }
        roundRadius = radius;
        setCornerRadii(radius, radius, radius, radius);
    }

    /**
     * Changing mode only redraws; the path stays as it is.
     */
    public void setRoundType(int roundType) {
        if (this.roundType == roundType) {
            return;
        }
        this.roundType = roundType;
        invalidate();
    }
}
