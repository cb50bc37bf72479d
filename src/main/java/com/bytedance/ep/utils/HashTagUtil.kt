/*
 * Finds and tests hashtags, meaning a '#' followed by one or more CJK ideographs, ASCII letters or
 * digits, and supplies the typeface used to draw them. Both text methods compile PATTERN on every
 * call.
 */
package com.bytedance.ep.utils

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Pair
import com.bytedance.common.utility.Logger
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

object HashTagUtil {
    private val TAG = javaClass.simpleName

    /**
     * Body of the character class: the range U+4E00 to U+9FA5 plus ASCII letters and digits.
     */
    const val VALID_CHARS = "\u4E00-\u9FA5a-zA-Z0-9"
    private const val PATTERN = "#([$VALID_CHARS]+)"

    /**
     * 从文本提取所有 tag:
     */
    fun findHashTags(text: CharSequence): List<Pair<Int, String>> {
        if (TextUtils.isEmpty(text)) return emptyList()
        val matchList = ArrayList<Pair<Int, String>>()
        val regex: Matcher = Pattern
                .compile(PATTERN)
                .matcher(text)
        // Each match records the start of group 1, which is the index just after '#', together
        // with the tag text without '#'. For example, "a #tag b" gives (3, "tag"). A match ends at
        // the first character outside the class, so "#hi!" yields "hi".
        while (regex.find()) {
            if (regex.groupCount() < 1) {
                continue
            }
            matchList.add(Pair(regex.start(1), regex.group(1)))
        }
        return matchList
    }

    /**
     * 获取hashtag字体
     */
    fun getHashTagTypeface(context: Context?): Typeface =
            if (context != null) {
                // A new Typeface is built from the asset on each call. A null context or a load
                // failure falls back to the default bold typeface.
                try {
                    Typeface.createFromAsset(context.assets, "fonts/hashtag.ttf")
                } catch (e: Exception) {
                    Logger.w(TAG, "failed to create Typeface for hash tag")
                    Typeface.DEFAULT_BOLD
                }
            } else Typeface.DEFAULT_BOLD

    /**
     * 是否为hash tag
     */
    fun isHashTag(text: CharSequence): Boolean {
        if (TextUtils.isEmpty(text)) return false
        val regex: Matcher = Pattern
                .compile(PATTERN)
                .matcher(text)
        // Returns true if a hashtag appears anywhere in the text, so "x #a" returns true.
        return regex.find()
    }
}
