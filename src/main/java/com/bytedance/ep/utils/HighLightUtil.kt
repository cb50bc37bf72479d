/*
 * Colors the first occurrence of a substring inside a string with a foreground span.
 */
package com.bytedance.ep.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

object HighLightUtil {

    /**
     * colorId is passed straight to ForegroundColorSpan as a color value. For example, "abcabc"
     * with "bc" colors indices 1 to 3 only.
     */
    fun setHighLight(orgStr: String?, highlightStr: String?, colorId: Int): CharSequence? {
        if (orgStr == null || orgStr.isEmpty() || highlightStr == null || highlightStr.isEmpty()) {
            return orgStr
        }
        val wordToSpan: Spannable = SpannableString(orgStr)
        val index = orgStr.indexOf(highlightStr)
        if (index > -1) {
            wordToSpan.setSpan(ForegroundColorSpan(colorId), index, index + highlightStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return wordToSpan
    }

}
