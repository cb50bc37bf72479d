/*
 * Makes a TextView scroll its single line endlessly.
 */
package com.drariza.scene.base.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Single-line TextView that scrolls a text too long for it, without needing focus.
 */
class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 repeats the marquee without limit.
        marqueeRepeatLimit = -1
    }

    /**
     * TextView runs a marquee only while it is focused or selected; always reporting focus keeps
     * the text moving.
     */
    override fun isFocused(): Boolean = true
}
