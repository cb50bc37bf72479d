/*
 * Filters incoming events against a list each subclass supplies. Each matching event has fixed
 * tags added and is passed to AppLogNewUtils.b.
 */
package com.edu.classroom.base.event

import android.os.Bundle
import com.edu.classroom.base.config.ClassroomConfig
import com.ss.android.common.lib.AppLogNewUtils

abstract class AbstractEventReporter : EventListener {
    // Only events listed by getEventNames() are reported, tagged with platform, SDK version and room.
    override fun onEvent(event: String, params: Bundle?) {
        if (getEventNames().contains(event)) {
            // A non-null caller bundle is changed in place, so the caller's Bundle keeps the three
            // added keys afterwards.
            val initBundle = params ?: Bundle()
            initBundle.putString("_param_class_platform", "class")
            initBundle.putString("sdk_version", "0.0.1")
            // The room_id key is filled from the configured appName, read again on every reported
            // event.
            initBundle.putString("room_id", ClassroomConfig.requireConfig().appName)
            AppLogNewUtils.b(event, initBundle)
        }
    }

    /**
     * The list is searched linearly for each event, and an empty list means nothing is reported.
     */
    abstract fun getEventNames(): List<String>

}
