/*
 * Clickable span that passes its answer id to the attached listener when tapped, and does nothing
 * if no listener is set.
 */
package com.edu.ev.latex.android.span

import android.text.style.ClickableSpan
import android.view.View
import com.edu.ev.latex.android.listener.TextCallback

class AnswerClickSpan : ClickableSpan() {
    private var answerId: String? = null
    var listener: TextCallback? = null
    override fun onClick(widget: View) {
        listener?.onText(answerId)
    }
}
