/*
 * Holds one lesson decoded from JSON by Gson, with each field bound to the key in its
 * SerializedName. Keys missing from the JSON leave the defaults set here: zero, empty string or
 * null. The class is open, so LiveLesson adds its own keys on top of these, and Serializable lets
 * a lesson pass through Java serialization.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class Lesson : Serializable {
    /**
     * homework and preview share the LessonStudentPaper shape but are read from separate keys.
     */
    @SerializedName("homework")
    var homework: com.bytedance.ep.m_homework.model.LessonStudentPaper? = null

    @SerializedName("lesson_id")
    var lessonId: Long = 0

    @SerializedName("lesson_id_str")
    var lessonIdStr: String = ""

    @SerializedName("lesson_number")
    var lessonNo: Int = 0

    @SerializedName("pack_level")
    var packLevel: Int = 0

    @SerializedName("parent_course_id")
    var parentCourseId: Long = 0

    @SerializedName("parent_course_title")
    var parentCourseTitle: String = ""

    @SerializedName("parent_course_version")
    var parentCourseVersion: Int = 0

    @SerializedName("preview")
    var preview: com.bytedance.ep.m_homework.model.LessonStudentPaper? = null

    @SerializedName("subjects")
    var subjects: ArrayList<com.bytedance.ep.m_homework.model.Subject>? = null

    @SerializedName("teacher_id")
    var teacherId: Long = 0

    @SerializedName("teacher_id_str")
    var teacherIdStr: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("version")
    var version: Int = 0

    @SerializedName("parent_course_id_str")
    var parentCourseIdStr: String = ""
}
