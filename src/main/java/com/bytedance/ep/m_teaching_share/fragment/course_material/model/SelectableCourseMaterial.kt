/*
 * Wraps a MaterialNode so it can be selected, using its token as the selection id.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.model

import com.bytedance.ep.m_teaching_share.model.ISelectableData

/**
 * 包装课程资料，使得可以被选中
 */
class SelectableCourseMaterial(
    val materialNode: MaterialNode,
    var fromTab: Int = 1
) : ISelectableData {
    /**
     * courseId is sent as a string, and type uses defaultType, so it is 0 when the node has no
     * types.
     */
    override fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            "course_id" to materialNode.courseId.toString(),
            "token" to materialNode.token,
            "type" to materialNode.defaultType
        )
    }

    override fun getId(): String {
        return materialNode.token ?: ""
    }
}
