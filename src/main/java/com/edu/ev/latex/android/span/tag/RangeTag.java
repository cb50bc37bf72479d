/*
 * Abstract base that holds a start offset, an end offset and a stroke width for subclasses that
 * draw on a Canvas. The offsets start at 0 and are set through setters after construction.
 * overlaps checks whether this range fits inside another.
 */
package com.edu.ev.latex.android.span.tag;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.edu.ev.latex.common.platform.DimensionsKt;
import com.edu.ev.latex.common.platform.PlatformConfig;

import org.jetbrains.annotations.NotNull;

/**
 * Base for tags drawn over a range of text.
 */
public abstract class RangeTag {
    /**
     * Set once in the instance initializer to 1 dip; there is no setter, so every subclass
     * instance gets the same width.
     */
    private float strokeWidth;

    /**
     * True only when this range lies inside start..end, ends included. For example, a tag spanning
     * 3..5 gives true against 2..6 but false against 4..8, because 3 is below 4.
     */
    public final boolean overlaps(int start, int end) {
        return startOffset >= start && endOffset <= end;
    }

    /**
     * Stays 0 until setStartOffset is called. Nothing checks that it is at most endOffset.
     */
    private int startOffset;

    public final int getStartOffset() {
        return startOffset;
    }

    public final float getStrokeWidth() {
        return strokeWidth;
    }

    private int endOffset;

    public final int getEndOffset() {
        return endOffset;
    }


    /**
     * Subclasses draw at horizontal position x, using the line's top and baseline. The caller
     * supplies the text and paint.
     */
    public abstract void draw(@NotNull Canvas canvas, float x, int top, float baseline, @NotNull String text, @NotNull Paint paint);

    public final void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public final void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    {
        // 1dp stroke
        strokeWidth = DimensionsKt.dip(PlatformConfig.INSTANCE.getContext(), 1) + 0f;
    }
}
