/*
 * Logs how long the courseware took to first show since the stored start time, then resets that
 * start to zero.
 */
package com.edu.classroom.courseware.api

import com.edu.classroom.courseware.api.provider.CoursewareLogger

/**
 * 课件第一次显示
 */
internal object TraceUtilOnCoursewareShowClosure : () -> Unit {

    override fun invoke() {
        val coursewareConfig = CoursewareConfig.INSTANCE
        // Zero means no start was recorded, so nothing is logged; because of the reset below, only
        // the first show after each enter is timed.
        if (CoursewareConfig.getLatencyMillis(coursewareConfig) != 0L) {
            val duration = System.currentTimeMillis() - CoursewareConfig.getLatencyMillis(coursewareConfig)
            CoursewareLogger.INSTANCE.info(
                "TraceUtil#onCoursewareShow，" +
                        "duration:$duration startTime:${CoursewareConfig.getLatencyMillis(coursewareConfig)}"
            )
        }
        CoursewareConfig.setLatencyMillis(coursewareConfig, 0L)
    }
}
