/*
 * Holds system switches read from config JSON and answers whether everything, or network
 * monitoring alone, is enabled.
 */
package com.edu.classroom.base.config2.system

import androidx.annotation.Keep
import com.edu.classroom.base.config2.ConfigItem

@Keep
data class SystemConfig(
    private val enable: Int,
    val network_monitor: NetworkMonitorConfig?,
) : ConfigItem {


    fun enableAll() = enable == 1

    /**
     * A missing network_monitor block counts as off; only flag 1 turns monitoring on.
     */
    fun enableNetowrkMonitor() = network_monitor != null && network_monitor.flag == 1
}
