/*
 * Reports scheduler and task events to analytics, each as a task_delayer event with a status code,
 * the current level (-1 if none) and ms since init. Status -2 marks a level change and -1 an
 * interrupt or a repeat dispatch. Status 2 marks a dispatch decision, and 3 to 6 mark a task's
 * start, run, success and failure. Each method catches any Throwable and only logs it, so a
 * reporting failure does not break scheduling.
 */
package com.bytedance.ep.business_utils.launch

import com.bytedance.ep.analytics.AppLogEvent
import com.bytedance.ep.utils.log.Logger

object DelayTaskLogger {
    /**
     * Sent by tryScheduleLevelTask each time a level is released.
     */
    fun logDelayLevel(delayLevel: DelayLevel) {
        try {
            val event = AppLogEvent.Builder.obtain("task_delayer")
            event.putInt("status", -2)
            event.putInt("cur_delay_level", delayLevel.ordinal)
            event.putLong("cur_time_from_init", DelayScheduler.elapsedTime)
            event.send()
        } catch (e: Throwable) {
            Logger.e("TaskDelayLogUtils", "logDelayTask failed", e)
        }
    }

    /**
     * Reads the level data from the task itself; a null errorMsg is sent as an empty string.
     */
    fun logTaskStatus(task: DelayedTask, analysisStatus: Int, errorMsg: String?) {
        try {
            val event = AppLogEvent.Builder.obtain("task_delayer")
            event.putString("tag", task.tag)
            event.putInt("status", analysisStatus)
            event.putInt("delay_level", task.level.ordinal)
            event.putInt("adjust_delay_level", task.adjustDelayLevel.ordinal)
            event.putInt("cur_delay_level", DelayScheduler.getCurrentLevel()?.ordinal ?: -1)
            event.putLong("cur_time_from_init", DelayScheduler.elapsedTime)
            event.putBoolean("is_main_thread", task.isMainThread)
            event.putString("errorMsg", errorMsg ?: "")
            event.send()
        } catch (e: Throwable) {
            Logger.e("TaskDelayLogUtils", "logDelayTask failed", e)
        }
    }

    /**
     * Same fields as logTaskStatus, taken as plain values; DelayedTask uses it for statuses 3 to
     * 6.
     */
    fun logTaskDetails(tag: String, analysisStatus: Int, delayLevel: DelayLevel, adjustDelayLevel: DelayLevel, isMainThread: Boolean, errorMsg: String? = null) {
        try {
            val event = AppLogEvent.Builder.obtain("task_delayer")
            event.putString("tag", tag)
            event.putInt("status", analysisStatus)
            event.putInt("delay_level", delayLevel.ordinal)
            event.putInt("adjust_delay_level", adjustDelayLevel.ordinal)
            event.putInt("cur_delay_level", DelayScheduler.getCurrentLevel()?.ordinal ?: -1)
            event.putLong("cur_time_from_init", DelayScheduler.elapsedTime)
            event.putBoolean("is_main_thread", isMainThread)
            event.putString("errorMsg", errorMsg ?: "")
            event.send()
        } catch (e: Throwable) {
            Logger.e("TaskDelayLogUtils", "logDelayTask failed", e)
        }
    }

    /**
     * Carries no task fields, since the failure may come before any task is found.
     */
    fun logSchedulerInterrupt(errorMsg: String?) {
        try {
            val event = AppLogEvent.Builder.obtain("task_delayer")
            event.putInt("status", -1)
            event.putInt("cur_delay_level", DelayScheduler.getCurrentLevel()?.ordinal ?: -1)
            event.putLong("cur_time_from_init", DelayScheduler.elapsedTime)
            event.putString("errorMsg", errorMsg ?: "")
            event.send()
        } catch (e: Throwable) {
            Logger.e("TaskDelayLogUtils", "logDelayTask failed", e)
        }
    }
}
