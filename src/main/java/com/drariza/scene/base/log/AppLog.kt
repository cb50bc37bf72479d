/*
 * Reports events with the common parameters merged under each event's own.
 */
package com.drariza.scene.base.log

import android.os.Bundle
import com.edu.classroom.base.event.EventListener
import com.ss.android.common.lib.AppLogNewUtils

/**
 * Reports the classroom screens' events to the app log, each with the room's common parameters
 * (play mode, entry, user) added.
 */
class AppLog(private val commonParams: Bundle) : EventListener {
    override fun onEvent(event: String, params: Bundle?) {
        val bundle = Bundle(commonParams)
        // Event keys overwrite common keys of the same name; null params reports only the common
        // ones.
        params?.let { bundle.putAll(it) }
        AppLogNewUtils.b(event, bundle)
    }
}
