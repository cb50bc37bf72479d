/*
 * Constants only, exposed as Java static fields through JvmField. Two name launch task ids; the
 * third is a string resource id that tasks list as a pending id.
 */
package com.bytedance.ep.ebase

import com.bytedance.ep.shell.LaunchTaskIds
import com.bytedance.ep.shell.R

/**
 * The launch tasks an entry other than the launcher (a deep link) waits on before it opens a page:
 * the settings it reads and the network the page loads through.
 */
object LaunchConfig {
    @JvmField
    val BASE_RESOURCE = LaunchTaskIds.SYNC_SETTINGS

    @JvmField
    val NEED_INIT_TASKS = LaunchTaskIds.NETWORK

    /** The id a task lists among its pending ids to wait until such an entry has started. */
    @JvmField
    val AFTER_INIT_WAITING_COUNT = R.string.launch_after_init_waiting_count
}
