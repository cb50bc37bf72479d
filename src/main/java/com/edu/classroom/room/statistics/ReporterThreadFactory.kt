/*
 * Gives every thread it creates the same fixed name, room_quality_reporter.
 */
package com.edu.classroom.room.statistics

import java.util.concurrent.ThreadFactory

internal object ReporterThreadFactory : ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        return Thread(r, "room_quality_reporter")
    }
}
