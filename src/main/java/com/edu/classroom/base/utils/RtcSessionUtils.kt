/*
 * Starts as an empty string and holds the latest session id assigned.
 */
package com.edu.classroom.base.utils

/**
 * The id of the RTC session the room joined last, kept for logs and reports.
 */
object RtcSessionUtils {
    @Volatile
    var sessionId: String = ""
}
