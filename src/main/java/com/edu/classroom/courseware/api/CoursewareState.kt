package com.edu.classroom.courseware.api

/**
 * 课件状态
 */
sealed class CoursewareState {

    /**
     * 空状态
     */
    object EmptyState : CoursewareState()
}
