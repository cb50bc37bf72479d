/*
 * Reads the version string of the RTC engine, which may be null.
 */
package com.edu.classroom.base.utils

import com.ss.bytertc.engine.RTCEngine

/**
 * The version of the RTC SDK the classroom runs on, as the diagnostics report it.
 */
object OnerSdkUtils {
    fun getSdkVersion(): String? = RTCEngine.getSdkVersion()
}
