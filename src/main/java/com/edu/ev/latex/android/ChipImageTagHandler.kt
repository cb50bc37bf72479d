/*
 * Sets the shared flag to true when an img element whose class attribute is exactly "chip" is
 * handled. It never resets the flag or asks the parser to drop any element's content.
 */
package com.edu.ev.latex.android

import android.text.Editable
import android.text.TextUtils
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

class ChipImageTagHandler(private val chipFlag: AtomicReference<Boolean?>) : LatexTagHandler {

    override fun handleTag(tag: String, output: Editable, index: Int, attributes: HashMap<String, String>) {
        when (tag) {
            "img" -> {
                val clazz = attributes["class"]
                // A missing class attribute gives null, which fails this check and leaves the flag
                // as it was.
                if (!TextUtils.isEmpty(clazz) && clazz == "chip") {
                    chipFlag.set(true)
                }
            }
            else -> {

            }
        }
    }

    /**
     * A false result makes the parser keep the child text of every element.
     */
    override fun isTagClosed(tag: String, attributes: HashMap<String, String>): Boolean {
        return skipChildContent(tag, attributes)
    }

    fun skipChildContent(tag: String, attributes: HashMap<String, String>): Boolean {
        return false
    }
}
