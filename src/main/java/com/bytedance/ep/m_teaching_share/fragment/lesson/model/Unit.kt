/*
 * Serializable lesson unit read from JSON by Gson. It links to a parent unit by string id and
 * records its position, version, review status and number of child nodes.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Declared in this package, this class takes precedence over kotlin.Unit for the package's code.
 * Its ids are nullable strings and its counts default to zero.
 */
data class Unit(
        @SerializedName("unit_id")
        val unitId: String? = null,

        @SerializedName("parent_unit_id")
        val parentUnitId: String? = null,

        @SerializedName("position")
        val position: Long = 0,

        @SerializedName("version")
        val version: Long = 0,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("review_status")
        val reviewStatus: Int = 0,

        @SerializedName("child_node_num")
        val childNodeNum: Long = 0
) : Serializable
