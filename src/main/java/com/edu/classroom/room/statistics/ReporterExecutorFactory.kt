/*
 * Each invoke creates a new single-thread scheduled executor, so every call yields a separate
 * thread named by ReporterThreadFactory.
 */
package com.edu.classroom.room.statistics

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

internal object ReporterExecutorFactory : () -> ScheduledExecutorService {
    override fun invoke(): ScheduledExecutorService {
        return Executors.newSingleThreadScheduledExecutor(ReporterThreadFactory)
    }
}
