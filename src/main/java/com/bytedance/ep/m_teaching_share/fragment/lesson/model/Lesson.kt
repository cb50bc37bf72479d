/*
 * Holds one lesson record as Gson reads it from JSON, with each property bound to its wire key by
 * @SerializedName. Every constructor parameter has a default, so Kotlin also emits a no-argument
 * constructor. Gson can build the object through it, which means a key absent from the JSON leaves
 * its property at 0, false or null. Several ids come twice, as a Long and as a separate "_str"
 * String under its own key. Nothing here links or checks the two forms, so either can be filled
 * while the other keeps its default. The class has no logic beyond the members a data class
 * generates.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson.model

import com.bytedance.ep.basemodel.TeacherImageModel
import com.bytedance.ep.basemodel.TeacherVideoModel
import com.bytedance.ep.basemodel.model.EPUser
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because this is a data class, equals, hashCode, toString and copy cover every property listed.
 * Two lessons are therefore equal only if all of their fields match, and the lists are compared
 * element by element. Implementing Serializable lets a Lesson travel through Java serialization.
 * Any non-null EPUser, TeacherImageModel, TeacherVideoModel or TinyPaper it holds must also be
 * serializable, or writing the object throws NotSerializableException. Java serialization does not
 * run constructors, so a deserialized copy takes its values only from the stream and not from
 * these defaults.
 */
data class Lesson(
        @SerializedName("lesson_id")
        val lessonId: Long = 0,
        @SerializedName("lesson_type")
        val lessonType: Int = 0,
        @SerializedName("course_id")
        val courseId: Long = 0,
        @SerializedName("teacher_id")
        val teacherId: Long = 0,
        @SerializedName("teacher_info")
        val teacherInfo: EPUser? = null,
        @SerializedName("lesson_id_str")
        val lessonIdStr: String? = null,
        @SerializedName("course_id_str")
        val courseIdStr: String? = null,
        @SerializedName("teacher_id_str")
        val teacherIdStr: String? = null,
        @SerializedName("version")
        val version: Int = 0,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("create_time")
        val createTime: Long = 0,
        @SerializedName("review_status")
        val reviewStatus: Int = 0,
        @SerializedName("lesson_no")
        val lessonNumber: Int = 0,
        @SerializedName("assistant_uids")
        val assistantUIDs: List<String>? = null,
        @SerializedName("unit_id")
        val unitId: String? = null,
        @SerializedName("pdf_uri")
        val pdfUri: String? = null,
        @SerializedName("page_imgs")
        val pageImages: List<TeacherImageModel>? = null,
        @SerializedName("courseware_content")
        val coursewareContent: String? = null,
        @SerializedName("courseware_name")
        val coursewareName: String? = null,
        @SerializedName("pdf_name")
        val pdfName: String? = null,
        @SerializedName("start_time")
        val startTime: Long = 0,
        @SerializedName("end_time")
        val endTime: Long = 0,
        @SerializedName("room_status")
        val roomStatus: Int = 0,
        @SerializedName("real_start_time")
        val realStartTime: Long = 0,
        @SerializedName("real_end_time")
        val realEndTime: Long = 0,
        @SerializedName("related_classroom_id")
        val relatedClassroomId: Long = 0,
        @SerializedName("related_classroom_course_id")
        val relatedClassroomCourseId: Long = 0,
        @SerializedName("related_classroom_courseware_id")
        val relatedClassroomCoursewareId: Long = 0,
        @SerializedName("pdf_url")
        val pdfUrl: String? = null,
        @SerializedName("room_scale")
        val roomScale: Int = 0,
        @SerializedName("room_schema")
        val roomSchema: String? = null,
        @SerializedName("review_reason")
        val reviewReason: String? = null,
        @SerializedName("related_classroom_id_str")
        val relatedClassroomIdStr: String? = null,
        @SerializedName("related_classroom_course_id_str")
        val relatedClassroomCourseIdStr: String? = null,
        @SerializedName("related_classroom_courseware_id_str")
        val relatedClassroomCoursewareIdStr: String? = null,
        @SerializedName("papers")
        val papers: List<TinyPaper>? = null,
        @SerializedName("allow_set_paper")
        val allowSetPaper: Boolean = false,
        @SerializedName("courseware_id")
        val coursewareId: Long = 0,
        @SerializedName("courseware_id_str")
        val coursewareIdStr: String? = null,
        @SerializedName("courseware_type")
        val coursewareType: Int = 0,
        @SerializedName("courseware_source")
        val coursewareSource: Int = 0,
        @SerializedName("exec_status")
        val execStatus: Int = 0,
        @SerializedName("max_definition")
        val maxDefinition: String? = null,
        @SerializedName("video")
        val video: TeacherVideoModel? = null,
        @SerializedName("trial_type")
        val trialType: Int = 0,
        @SerializedName("cover_image")
        val coverImage: TeacherImageModel? = null
) : Serializable
