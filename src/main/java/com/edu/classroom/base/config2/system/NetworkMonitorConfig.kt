/*
 * Holds the network monitoring flag read from config JSON; SystemConfig treats 1 as on.
 */
package com.edu.classroom.base.config2.system

import androidx.annotation.Keep

@Keep
data class NetworkMonitorConfig(
    val flag: Int
)
