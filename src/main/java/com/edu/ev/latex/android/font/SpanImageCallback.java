/*
 * Receives a CustomImageSpan paired with the formula string passed alongside it.
 */
package com.edu.ev.latex.android.font;

import com.edu.ev.latex.android.span.CustomImageSpan;

public interface SpanImageCallback {
    void onImageSpan(CustomImageSpan customImageSpan, String formula);
}
