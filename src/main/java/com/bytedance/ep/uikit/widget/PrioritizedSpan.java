/*
 * ClickableSpan with a public priority, default 0, that ClickSpanMovementMethod uses to pick among
 * overlapping spans.
 */
package com.bytedance.ep.uikit.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class PrioritizedSpan extends ClickableSpan {
    public int priority = 0;

    public PrioritizedSpan() {
    }

    public PrioritizedSpan(int priority) {
        this.priority = priority;
    }

    /**
     * Leaves the paint unchanged, so no link color or underline is applied.
     */
    @Override
    public void updateDrawState(TextPaint ds) {

    }
}
