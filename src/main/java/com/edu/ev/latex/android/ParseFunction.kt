/*
 * Adapts TextParserHelper.convertHtml into an RxJava Function so it can run as a map step off the
 * main thread.
 */
package com.edu.ev.latex.android

import android.text.SpannableStringBuilder
import io.reactivex.functions.Function

internal class ParseFunction(private val helper: TextParserHelper) : Function<CharSequence, SpannableStringBuilder> {
    override fun apply(charSequence: CharSequence): SpannableStringBuilder {
        return helper.convertHtml(charSequence)
    }
}
