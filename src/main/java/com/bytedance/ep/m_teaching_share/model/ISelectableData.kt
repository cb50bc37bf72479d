/*
 * Contract for selectable items: an id of any type, a string-keyed map form, and serializability.
 */
package com.bytedance.ep.m_teaching_share.model

import java.io.Serializable

interface ISelectableData : Serializable {

    fun getId(): Any

    fun toMap(): Map<String, Any?>
}
