/*
 * Adapts a Lesson to ISelectableData. Selection is keyed by the lesson id, and the lesson is
 * reported as a map of string pairs.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson.model

import com.bytedance.ep.m_teaching_share.model.ISelectableData

class SelectableLesson(val lesson: Lesson) : ISelectableData {
    override fun getId(): Long {
        return lesson.lessonId
    }

    /**
     * Builds a new map on each call, with both ids as text; lessonId 42 gives "lesson_id" to "42".
     */
    override fun toMap(): HashMap<String, Any> {
        return hashMapOf(
                "course_id" to lesson.courseId.toString(),
                "lesson_id" to lesson.lessonId.toString(),
        )
    }
}
