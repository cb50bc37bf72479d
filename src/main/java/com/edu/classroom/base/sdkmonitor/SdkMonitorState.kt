/*
 * Exposes the SdkMonitor singleton as a property; both names reach the same object.
 */
package com.edu.classroom.base.sdkmonitor

/**
 * Holds the monitor that Classroom.initialize starts.
 */
object SdkMonitorState {
    val monitor: SdkMonitor = SdkMonitor
}
