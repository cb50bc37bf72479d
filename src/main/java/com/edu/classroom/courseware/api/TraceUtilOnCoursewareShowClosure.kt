package com.edu.classroom.courseware.api

import com.edu.classroom.courseware.api.provider.CoursewareLogger

/**
 * 课件第一次显示
 */
internal object TraceUtilOnCoursewareShowClosure : () -> Unit {

    override fun invoke() {
        val coursewareConfig = CoursewareConfig
        // Zero means no entry time is pending, so nothing is logged.
        if (coursewareConfig.latencyMillis != 0L) {
            val duration = System.currentTimeMillis() - coursewareConfig.latencyMillis
            CoursewareLogger.INSTANCE.info(
                "TraceUtil#onCoursewareShow，" +
                        "duration:$duration startTime:${coursewareConfig.latencyMillis}"
            )
        }
        // Reset so that only the first show after entering logs a duration.
        coursewareConfig.latencyMillis = 0L
    }
}
