/*
 * Gson model for one entry with html_path and prefix_list. The setters are private, so values come
 * from deserialization.
 */
package com.edu.classroom.base.settings

import com.google.gson.annotations.SerializedName

class KeynoteGeckoItem {
    @SerializedName("html_path")
    var htmlPath: String? = null
        private set
    @SerializedName("prefix_list")
    var prefixList: List<String>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is KeynoteGeckoItem) {
            return this.htmlPath == other.htmlPath
                    && this.prefixList == other.prefixList
        }
        return false
    }

    override fun hashCode(): Int {
        // The nullable hashCode gives 0 for null, so an item with both fields null hashes to 31 *
        // 0 + 0 = 0.
        var result = htmlPath.hashCode()
        result = 31 * result + prefixList.hashCode()
        return result
    }

    override fun toString(): String {
        return "KeynoteGeckoItem(htmlPath=$htmlPath, urlPrefixList=$prefixList)"
    }
}
