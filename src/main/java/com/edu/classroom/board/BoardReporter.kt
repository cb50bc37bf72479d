/*
 * Implements the doodle error reporter by sending each call to a classroom service. Time comes
 * from the NTP clock, and metrics go to SdkMonitor under one fixed service name. Exceptions are
 * logged to BoardLog at error level and events at info level. Tag and message are joined into one
 * debug log line.
 */
package com.edu.classroom.board

import android.os.Bundle
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.doodle.out.DoodleErrorReporter
import javax.inject.Inject
import org.json.JSONObject

class BoardReporter @Inject constructor() : DoodleErrorReporter {
    override fun currentTimeMillis(): Long {
        return NtpClock.currentTimeMillis()
    }

    override fun reportMetrics(extraJson: JSONObject?, metricJson: JSONObject?, categoryJson: JSONObject?) {
        SdkMonitor.monitorEvent("classroom_board_service", categoryJson, metricJson, extraJson)
    }

    override fun reportException(serviceName: String, throwable: Throwable?, extra: Bundle?) {
        BoardLog.INSTANCE.e(serviceName, throwable, extra)
    }

    override fun reportEvent(serviceName: String, extra: Bundle?) {
        BoardLog.INSTANCE.i(serviceName, extra)
    }

    override fun log(tag: String, message: String) {
        BoardLog.INSTANCE.d("tag=$tag, message=$message")
    }
}
