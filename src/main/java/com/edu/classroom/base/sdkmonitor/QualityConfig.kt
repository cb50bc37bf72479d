/*
 * Holds an event callback and an exception callback, copied once from a DSL builder whose defaults
 * ignore their arguments until they are replaced.
 */
package com.edu.classroom.base.sdkmonitor

import com.edu.classroom.base.config.ClassroomConfigDsl
import org.json.JSONObject

class QualityConfig private constructor(builder: QualityConfig.Builder) {
    val eventMonitor = builder.eventMonitor

    val exceptionMonitor = builder.exceptionMonitor

    @ClassroomConfigDsl
    class Builder {
        var eventMonitor: (eventName: String, category: JSONObject?, output: JSONObject?, extra: JSONObject?) -> Unit =
                { _, _, _, _ -> }
        var exceptionMonitor: (throwable: Throwable?, message: String?, info: MutableMap<String, String>?) -> Unit = { _, _, _ -> }

        /**
         * Each call makes a new QualityConfig from whatever callbacks the builder holds then.
         */
        fun build() = QualityConfig(this)
    }
}
