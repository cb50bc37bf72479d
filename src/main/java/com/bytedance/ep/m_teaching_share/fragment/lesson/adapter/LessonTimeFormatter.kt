/*
 * Turns a lesson into its row's time text, or null when none applies.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson.adapter

import com.bytedance.ep.m_teaching_share.fragment.lesson.model.SelectableLesson

interface LessonTimeFormatter {
    fun formatTime(selectableLesson: SelectableLesson): String?
}
