/*
 * Paints the text in the paint's link color and leaves out the underline that UnderlineSpan would
 * draw.
 */
package com.edu.ev.latex.android.span

import android.text.TextPaint
import android.text.style.UnderlineSpan

class NoUnderlineSpan : UnderlineSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor

        ds.isUnderlineText = false
        //删除下划线
    }
}
