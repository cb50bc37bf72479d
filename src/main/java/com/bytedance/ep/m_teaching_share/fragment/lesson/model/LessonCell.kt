/*
 * Gson-mapped, serializable row of a lesson list. It holds a cell type and id, plus an optional
 * lesson and an optional lesson unit.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so a missing JSON key keeps zero or null. The type of lessonUnit
 * resolves to this package's Unit class, not kotlin.Unit.
 */
data class LessonCell(
        @SerializedName("cell_type")
        val cellType: Int = 0,

        @SerializedName("cell_id")
        val cellId: Long = 0,

        @SerializedName("lesson")
        val lesson: Lesson? = null,

        @SerializedName("lesson_unit")
        val lessonUnit: Unit? = null
) : Serializable
