/*
 * Holds one course material entry as a tree node with a parent, children and paging state
 * (hasMore, cursor) for loading more children.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.model

import java.io.Serializable

/**
 * 表示一只作业资料
 */
class MaterialNode(
    val courseId: Long,
    var types: MutableList<Int>? = null,
    var token: String? = null,
    var name: String? = null,
    val size: Long? = null,
    var parentNode: MaterialNode? = null,
    var subNodes: MutableList<MaterialNode>? = null,
    var hasMore: Boolean = true,
    var cursor: String? = null
) : Serializable {
    /**
     * Takes the first entry of types, or 0 when types is null or empty.
     */
    val defaultType: Int
        get() = types?.firstOrNull() ?: 0

    /**
     * parentNode is left out because the parent's subNodes would print this node again, looping
     * forever.
     */
    override fun toString(): String {
        return "MaterialNode(types=" + types + ", token=" + token + ", name=" + name + ", size=" + size +
                ", subNodes=" + subNodes + ", hasMore=" + hasMore + ", cursor=" + cursor + ")"
    }
}
