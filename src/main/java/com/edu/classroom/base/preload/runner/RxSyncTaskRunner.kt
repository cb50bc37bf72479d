/*
 * Runs ResourceTasks one at a time in arrival order. The first task is subscribed at once, and
 * later ones wait in a FIFO queue. When the running task terminates, its doFinally clears
 * currentTask and feeds the next task back through addTask. Task errors are only logged. Pausing
 * and resuming affect only the running task, and the paused flag is only read through isPaused.
 */
package com.edu.classroom.base.preload.runner

import android.annotation.SuppressLint
import com.edu.classroom.base.preload.callback.PreloadLogger
import com.edu.classroom.base.preload.resource.rxtask.ResourceTask
import io.reactivex.functions.Consumer
import java.util.LinkedList

class RxSyncTaskRunner : TaskListener {

    private val queue = LinkedList<ResourceTask<*>>()
    private var currentTask: ResourceTask<*>? = null
    private var paused = false

    val isPaused: Boolean get() = paused

    @SuppressLint("CheckResult")
    override fun addTask(task: ResourceTask<*>) {
        if (currentTask == null) {
            currentTask = task
            task.doFinally {
                currentTask = null
                if (queue.isNotEmpty()) {
                    val next = queue.pop()
                    addTask(next)
                }
            }.subscribe(NoOpConsumer, ErrorLogConsumer(task))
        } else {
            queue.offer(task)
        }
    }

    /**
     * Tags are compared with ==, checking the running task before the queue, so the first match in
     * run order wins.
     */
    fun findTask(tag: Any): ResourceTask<*>? {
        if (currentTask?.tag == tag) {
            return currentTask
        }
        // Find out the task
        for (task in queue) {
            if (task.tag == tag) {
                return task
            }
        }
        return null
    }

    override fun pause() {
        currentTask?.pause()
        paused = true
    }

    override fun resume() {
        currentTask?.resume()
        paused = false
    }

    private object NoOpConsumer : Consumer<Any?> {
        override fun accept(t: Any?) {
        }
    }

    private class ErrorLogConsumer(val task: ResourceTask<*>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            PreloadLogger.e("RxSyncTaskRunner#addTask, task : $task execute error", t)
        }
    }

}
