/*
 * A stateless factory that returns a new CoursewareDataController on each call.
 */
package com.edu.classroom.courseware

internal object BaseCoursewareManagerImplCoursewareDataControllerClosure2 : () -> CoursewareDataController {
    override fun invoke(): CoursewareDataController {
        return CoursewareDataController()
    }
}
