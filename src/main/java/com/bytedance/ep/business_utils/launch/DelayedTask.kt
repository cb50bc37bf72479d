/*
 * Wraps one deferred Runnable with its tag, levels and thread choice, and runs it with status
 * logging. start picks where runTask executes. The task is posted to the given handler when it
 * needs the main thread and the caller is not on it, committed to CancelableTaskManager when
 * called on the scheduler's thread, and run inline otherwise. runTask logs statuses 4 and 5 around
 * the Runnable, and 6 with the error if it throws.
 */
package com.bytedance.ep.business_utils.launch

import android.os.Handler
import android.os.Looper
import com.bytedance.ep.utils.CancelableTaskManager
import com.bytedance.ep.utils.log.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * DelayScheduler reads dispatched to skip a task dispatched before; the flag is passed in and not
 * changed in this class.
 */
class DelayedTask(private val handler: Handler, val tag: String, val level: DelayLevel, val adjustDelayLevel: DelayLevel, private val task: Runnable, val isMainThread: Boolean, private val logTag: String, val dispatched: AtomicBoolean) {

    /**
     * Catches every Throwable from the Runnable, so a failing task does not crash the thread that
     * runs it.
     */
    private fun runTask() {

        try {
            Logger.d(logTag, "$tag delay startInner")
            // status 4: 开始执行，5: 执行完成，6: 执行失败
            DelayTaskLogger.logTaskDetails(tag, 4, level, adjustDelayLevel, isMainThread)
            task.run()
            DelayTaskLogger.logTaskDetails(tag, 5, level, adjustDelayLevel, isMainThread)
            Logger.d(logTag, "$tag delay success")
        } catch (tr: Throwable) {
            Logger.e(logTag, "error when delay task run, tag is $tag", tr)
            DelayTaskLogger.logTaskDetails(tag, 6, level, adjustDelayLevel, isMainThread, tr.toString())
        }
    }

    fun start() {
        // status 3: 开始调度
        DelayTaskLogger.logTaskDetails(tag, 3, level, adjustDelayLevel, isMainThread)
        Logger.d(logTag, "$tag delay start")
        // 如果要求执行在主线程，同时当前操作并非主线程，通过 handler 切换线程执行
        if (isMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { runTask() }
        // 当前处于延迟调度线程时，交给 CancelableTaskManager 执行
        } else if (
            DelayScheduler.getThreadId() != 0L
            && Thread.currentThread().id == DelayScheduler.getThreadId()
        ) {
            CancelableTaskManager.inst().commit { runTask() }
        } else {
            runTask()
        }
    }
}
