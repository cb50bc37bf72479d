/*
 * Holds one span's name, start and end for the launch trace file.
 */
package com.bytedance.ep.business_utils.monitor

class LaunchTraceEntry(
    val key: String,
    val startTime: Long,
    val endTime: Long,
    threadName: String
)
