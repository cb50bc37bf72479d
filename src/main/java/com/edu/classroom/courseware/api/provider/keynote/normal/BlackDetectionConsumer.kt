/*
 * Reports the result of a page blank check as status 0 for true and 1 for false, both as a monitor
 * event and as a log entry.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal

import android.os.Bundle
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import io.reactivex.functions.Consumer
import org.json.JSONObject

internal object BlackDetectionConsumer : Consumer<Boolean> {
    override fun accept(result: Boolean) {
        // The same status value feeds both the event and the log, so the two always agree.
        val status = if (result) 0 else 1
        SdkMonitor.monitorEvent(
            POINT_NAME,
            JSONObject().apply {
                put("static_courseware_page_black_detection", status)
            },
            null,
            null
        )
        CoursewareLogger.INSTANCE.i("KeynoteStaticView",
            Bundle().apply {
                putInt("status", status)
            }
        )
    }

    private const val POINT_NAME = "classroom_courseware_service"
}
