/*
 * Stores the current time in the shared config as the latency start point.
 */
package com.edu.classroom.courseware.api

/**
 * 进入教室的时间点
 */
internal object TraceUtilEnterRoomClosure : () -> Unit {

    override fun invoke() {
        CoursewareConfig.setLatencyMillis(CoursewareConfig.INSTANCE, System.currentTimeMillis())
    }
}
