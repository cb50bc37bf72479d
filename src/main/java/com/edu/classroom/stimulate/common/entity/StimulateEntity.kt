/*
 * Holds a uid, a content string and a local flag, all private and nullable-defaulted except the
 * flag. Data-class equality compares all three fields, and toString spells each one out.
 */
package com.edu.classroom.stimulate.common.entity

data class StimulateEntity(private var uid: String? = null,
                           private var stimulateContent: String? = null,
                           private var localContent: Boolean = false) {

    override fun toString(): String {
        return "StimulateEntity(uid=$uid, _stimulateContent=$stimulateContent, localContent=$localContent)"
    }


}
