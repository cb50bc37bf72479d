/*
 * Decides from a tag's attributes whether it is kept; a tag whose data-img is missing or empty is
 * always kept.
 */
package com.edu.ev.latex.android.tag

internal class TagRules {
    companion object {
        private val rules: List<Tag> = emptyList()

        private fun matchesClassAttribute(tagName: String, className: String?): Boolean {
            val rule = rules.firstOrNull { it.name == tagName }
            // Only the first rule with this tag name counts; a null or empty className fails
            // unless that rule's class list is empty.
            return rule != null && (rule.classes.isEmpty() ||
                    (!className.isNullOrEmpty() && rule.classes.contains(className)))
        }

        fun shouldKeep(tag: String, attributes: HashMap<String, String>): Boolean {
            val dataImg = attributes["data-img"]
            return dataImg.isNullOrEmpty() || matchesClassAttribute(tag, attributes["class"])
        }
    }
}
