/*
 * Extends Lesson with live-room fields, so Gson fills both the inherited keys and these from one
 * JSON object. Times and ids are Longs that stay 0 when absent, and extra stays null.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName

class LiveLesson : Lesson() {
    @SerializedName("classroom_course_id")
    var classroomcourseid: Long = 0

    @SerializedName("end_time")
    var endTime: Long = 0

    @SerializedName("extra")
    var extra: com.bytedance.ep.m_homework.model.LessonExtra? = null

    @SerializedName("lesson_status")
    var lessonStatus: Int = 0

    @SerializedName("real_end_time")
    var realEndTime: Long = 0

    @SerializedName("real_start_time")
    var realStartTime: Long = 0

    @SerializedName("related_room_id_str")
    var relatedRoomIdStr: String = ""

    /**
     * relate_room_id and related_room_id_str are distinct keys spelled differently, so each field
     * must keep its exact key or Gson leaves it at the default.
     */
    @SerializedName("relate_room_id")
    var relateRoomId: Long = 0

    @SerializedName("room_scale")
    var roomScale: Int = 0

    @SerializedName("room_schema")
    var roomSchema: String = ""

    @SerializedName("room_status")
    var roomStatus: Long = 0

    @SerializedName("start_time")
    var startTime: Long = 0

    @SerializedName("classroom_course_id_str")
    var classroomCourseIdStr: String = ""
}
