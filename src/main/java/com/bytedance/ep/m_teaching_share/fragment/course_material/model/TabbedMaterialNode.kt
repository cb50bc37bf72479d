package com.bytedance.ep.m_teaching_share.fragment.course_material.model

/**
 * 带有来源 tab 的资料节点
 */
class TabbedMaterialNode(val fromTab: Int, val materialNode: MaterialNode)
