/*
 * Interface through which the doodle module reaches the host's clock, metrics, exceptions, events
 * and logs.
 */
package com.edu.classroom.doodle.out

import android.os.Bundle
import org.json.JSONObject

/**
 * The host's clock, monitor and log, through which the doodle module reports (LogRelay forwards
 * to the installed one).
 */
interface DoodleErrorReporter {
    fun currentTimeMillis(): Long

    /**
     * metric and category default to null.
     */
    fun reportMetrics(log: JSONObject?, metric: JSONObject? = null, category: JSONObject? = null)

    fun reportException(serviceName: String, throwable: Throwable?, bundle: Bundle?)

    fun reportEvent(serviceName: String, bundle: Bundle?)

    fun log(tag: String, msg: String)
}
