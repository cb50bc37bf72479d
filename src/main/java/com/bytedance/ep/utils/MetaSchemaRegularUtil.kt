/*
 * Parses inline markup of the form [b key=value ...]text[/b]. findAllMetaSchema scans a string
 * with one regex and returns each tag's start offset, full match and inner text.
 * extractPureContent uses those triples to rebuild the string with each tag replaced by its inner
 * text. The extractContent* methods work on a single tag string, reading its inner text or an id,
 * schema or type value from the space-separated tokens before the first "]". No state is kept
 * between calls.
 */
package com.bytedance.ep.utils

import android.text.TextUtils
import java.util.regex.Pattern

object MetaSchemaRegularUtil {

    /** 拿到[b 1 schema=1 ]内容[/b]的内容部分*/
    fun extractContent(text: String): String {
        // The returned substring starts after the first "]", so "[b]x[/b]" gives "x"; no match for
        // either bracket at index 0 or missing yields "".
        val firstIndex = text.indexOf("]")
        if (firstIndex <= 0) {
            return ""
        }

        val lastIndex = text.lastIndexOf("[")
        if (lastIndex <= 0) {
            return ""
        }

        return text.substring(firstIndex + 1, lastIndex)
    }

    fun extractContentId(text: String): Long {
        var id = -1L
        // Tokens are split on single spaces, so "[b id=12 type=3]x[/b]" gives "[b", "id=12" and
        // "type=3" and yields 12. A token such as "uid=5" also contains "id=" and would yield 5,
        // and a value that is not a Long returns -1.
        val textList = text.substring(0, text.indexOf("]")).split(" ")
        if (textList.isNotEmpty()) {
            for (tmp in textList) {
                if (tmp.contains("id=")) {
                    try {
                        val id = tmp.substring(tmp.indexOf("=") + 1)
                        return id.toLong()
                    } catch (ignore: Exception) {
                    }
                    // only the first matching token is considered
                    break
                }
            }
        }
        return id
    }


    /** 拿到[b 1 schema=1 ]内容[/b]的content schema部分*/
    fun extractContentSchema(text: String): String {
        var schema = ""
        val textList = text.substring(0, text.indexOf("]")).split(" ")
        if (textList.isNotEmpty()) {
            for (tmp in textList) {
                if (tmp.contains("schema=")) {
                    try {
                        // The value runs from the first '=' to the end of the token, so a schema
                        // containing a space is cut at that space.
                        schema = tmp.substring(tmp.indexOf("=") + 1)
                        return schema
                    } catch (ignore: Exception) {
                    }
                    break
                }
            }
        }

        return schema
    }

    fun extractContentType(text: String): Int {
        var type = -1
        val textList = text.substring(0, text.indexOf("]")).split(" ")
        if (textList.isNotEmpty()) {
            for (tmp in textList) {
                if (tmp.contains("type=")) {
                    try {
                        val id = tmp.substring(tmp.indexOf("=") + 1)
                        return id.toInt()
                    } catch (ignore: Exception) {
                    }
                    break
                }
            }
        }
        return type
    }


    /** 返回去掉meta后的内容*/
    fun extractPureContent(content: String?): String {
        if (content == null) {
            return ""
        }
        val allList = findAllMetaSchema(content)
        if (allList.isEmpty()) {
            return content
        }

        val stringBuilder = StringBuilder()
        // currentIndex marks the end of the last copied tag. For "a[b]x[/b]c" the one triple (1,
        // "[b]x[/b]", "x") appends "a" and then "x", and moves currentIndex to 1 + 8 = 9, so the
        // loop after it copies "c" and the result is "axc".
        var currentIndex = 0

        for (triple in allList) {
            if (triple.first < 0 || triple.second.isEmpty()) {
                continue
            }

            val tmp = content.substring(currentIndex, triple.first)
            stringBuilder.append(tmp)
            stringBuilder.append(triple.third)

            currentIndex = triple.first + triple.second.length
        }

        val tmp = content.substring(currentIndex, content.length)
        stringBuilder.append(tmp)

        return stringBuilder.toString()

    }


    /**
     * Matches "[b" followed by any non-']' characters and a ']', then the shortest text up to the
     * next "[/b]". The lazy group keeps two tags on one line apart, and '.' does not match a line
     * break under the default flags.
     */
    private const val PATTERN = "\\[b[^]]*](.*?)\\[/b]"

    /** 找到所有逻辑数据*/
    fun findAllMetaSchema(text: String): ArrayList<Triple<Int, String, String>> {
        if (TextUtils.isEmpty(text)) {
            return arrayListOf()
        }

        val allList = arrayListOf<Triple<Int, String, String>>()

        val pattern = Pattern.compile(PATTERN)
        val matcher = pattern.matcher(text)

        while (matcher.find()) {
            if (matcher.groupCount() < 1) {
                continue
            }
            allList.add(Triple(matcher.start(0), matcher.group(0), matcher.group(1)))
        }

        return allList
    }


    /** 找到所有逻辑数据，并去重*/
    fun findAllMetaSchemaDistinct(text: String): ArrayList<String> {
        if (TextUtils.isEmpty(text)) {
            return arrayListOf()
        }

        val listResult = findAllMetaSchema(text)
        val allList = arrayListOf<String>()

        for (item in listResult) {
            // Duplicates are judged by inner text only, and first-seen order is kept.
            if (allList.contains(item.third)) {
                continue
            } else {
                allList.add(item.third)
            }
        }
        return allList
    }

    /** 有无逻辑schema*/
    fun hasMetaSchema(text: String?): Boolean {
        if (text == null) {
            return false
        }
        // This only checks that both markers appear somewhere in the text, in any order, so it can
        // return true where findAllMetaSchema finds no tag.
        return text.contains("[b") && text.contains("[/b]")
    }


}
