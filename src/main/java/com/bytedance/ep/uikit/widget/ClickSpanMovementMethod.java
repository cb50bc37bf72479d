/*
 * Maps touches in a TextView to ClickableSpans, running a span's onClick on ACTION_UP and
 * selecting its text range on ACTION_DOWN. When several spans cover the touched offset,
 * pickSpanIndex picks one by PrioritizedSpan priority. Touches on a line's blank area after its
 * newline, or past the end of the text, are treated as misses so no span fires there. getInstance
 * hands out one shared instance.
 */
package com.bytedance.ep.uikit.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 用途：用于解决TextView 中多个span 相互遮挡时，点击事件呼应的span不正确的问题。<br>
 */

public class ClickSpanMovementMethod extends BaseMovementMethod {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ClickSpanMovementMethod instance;

    public static MovementMethod getInstance() {
        if(instance == null) {
            instance = new ClickSpanMovementMethod();
        }
        return instance;
    }

    /**
     * Clears any selection left in the text when the method is attached to a TextView.
     */
    public void initialize(TextView widget, Spannable text) {
        Selection.removeSelection(text);
    }

    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int)event.getX();
            int y = (int)event.getY();

            // Turns view coordinates into layout coordinates: remove padding, then add scroll, so
            // line and offset lookups match the text as laid out.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = -1;
            int off = -1;

            // If the lookup throws, for instance while the TextView has no layout yet, line and
            // off stay -1 and the event is not handled.
            try {
                line = layout.getLineForVertical(y);
                off = layout.getOffsetForHorizontal(line, x);
            } catch (Exception ignore) {
            }

            if(line >= 0 && off >= 0) {
                // hitSame marks a miss: the offset is a newline or lies at or past the end of the
                // buffer, so the touch may be in empty space after the text.
                boolean hitSame = false;
                if (off >= 0) {
                    if (off < buffer.length()) {
                        hitSame = buffer.charAt(off) == '\n';
                    }
                    if (off >= buffer.length()) {
                        hitSame = true;
                    }
                    if (hitSame) {
                        float leftX = layout.getPrimaryHorizontal(layout.getLineStart(line));
                        float offX = layout.getPrimaryHorizontal(off);
                        // Such an offset counts as a miss only when x lies outside the range from
                        // the line start to the offset's x; e.g. line start 0 and offset x 120:
                        // touch at x=200 is a miss, x=80 still looks up spans.
                        if (x < Math.min(leftX, offX) || x > Math.max(leftX, offX)) {
                            hitSame = true;
                        } else {
                            hitSame = false;
                        }
                    }
                }

                ClickableSpan[] link = null;
                if (!hitSame) {
                    // A zero-length range returns every ClickableSpan that covers the offset.
                    link = buffer.getSpans(off, off, ClickableSpan.class);
                }

                if (link != null && link.length != 0) {
                    int spanIndex = pickSpanIndex(link);
                    // If the chosen index is out of range, the last span found is used.
                    if (spanIndex < 0 || spanIndex >= link.length) {
                        spanIndex = link.length - 1;
                    }
                    if (action == MotionEvent.ACTION_UP) {
                        link[spanIndex].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[spanIndex]), buffer.getSpanEnd(link[spanIndex]));
                    }

                    // The event is consumed for both down and up whenever a span was found.
                    return true;
                } else {
                    // No span here: drop the highlight and fall through to return false.
                    Selection.removeSelection(buffer);
                }
            }
        }

        return false;
    }

    /**
     * Later spans win ties: a PrioritizedSpan takes over when its priority is at least the best so
     * far, and a plain ClickableSpan takes over while the best so far is 0 or lower. E.g.
     * [Prioritized(5), plain] gives 0; [plain, Prioritized(-3), plain] gives 2.
     */
    private int pickSpanIndex(ClickableSpan[] spans) {
        if (spans == null || spans.length == 0) {
            return -1;
        }
        if (spans.length == 1) {
            return 0;
        }
        int index = -1;
        int priority = Integer.MIN_VALUE;
        for (int i = 0; i < spans.length; i++) {
            ClickableSpan span = spans[i];
            if (span instanceof PrioritizedSpan) {
                PrioritizedSpan prioritizedSpan = (PrioritizedSpan) span;
                if (prioritizedSpan.priority >= priority) {
                    index = i;
                    priority = prioritizedSpan.priority;
                }
            } else {
                if (priority <= 0) {
                    index = i;
                }
            }
        }
        if (index < 0) {
            index = spans.length - 1;
        }
        return index;
    }
}
