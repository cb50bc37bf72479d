package com.bytedance.ep.m_homework

import com.bytedance.ep.m_homework.model.LiveLesson
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class LessonTest {
    /** Ids too large for an Int, as their string twins carry them, are read whole. */
    @Test
    fun aLessonWithLongIdsIsRead() {
        val lesson = Gson().fromJson("""{"teacher_id":7012345678901234567,"teacher_id_str":"7012345678901234567",
            "relate_room_id":7012345678901234568,"related_room_id_str":"7012345678901234568"}""", LiveLesson::class.java)
        assertEquals(7012345678901234567L, lesson.teacherId)
        assertEquals(lesson.teacherIdStr, lesson.teacherId.toString())
        assertEquals(7012345678901234568L, lesson.relateRoomId)
    }
}
