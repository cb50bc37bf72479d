/*
 * Runs tasks on an executor unless an interceptor claims them. submit offers the task to every
 * registered interceptor and cancels a claimed effect task. It drops any claimed task; otherwise
 * it queues a job that keeps the task in runningTasks under its id while it runs.
 */
package com.ss.ugc.effectplatform.task

import belvanex.foundation.concurrent.executor.AsyncExecutor
import belvanex.foundation.concurrent.executor.a
import app.collections.ConcurrentLruMap
import shared.core.task.Task
import shared.core.task.TaskInterceptor

class TaskDispatcher private constructor(
    enable: Boolean,
    private var executor: a
) {
    private val interceptors: ConcurrentLruMap<String, TaskInterceptor>
    /**
     * Tasks currently running, keyed by their id.
     */
    private val runningTasks: ConcurrentLruMap<String, Task>

    init {
        interceptors = ConcurrentLruMap()
        runningTasks = ConcurrentLruMap(true)

    }

    fun submit(task: Task) {

        var isIntercepted = false
        // The flag is not short-circuited, so every interceptor sees the task even after one has
        // claimed it.
        interceptors.values().forEach { interceptor ->
            if (interceptor.intercept(task)) isIntercepted = true
        }

        if (isIntercepted && task is AbstractEffectTask<*>) {
            // onCancel runs on an effect task at submit time only when an interceptor has claimed
            // it, so it is not then executed.
            task.onCancel()
        }

        if (isIntercepted) return
        executor.execute {
            runningTasks[task.getId()] = task
            task.run()
            // If run throws, this removal is skipped and the entry stays in the map.
            runningTasks.remove(task.getId())
        }
    }

    /**
     * Defaults the executor to a new AsyncExecutor. setExecutor replaces it and returns the
     * builder for chaining.
     */
    class Builder {
        private var executor: a =
            AsyncExecutor()
        private var enabled = false


        fun setExecutor(executor: a): Builder {
            this.executor = executor
            return this
        }

        fun build(): TaskDispatcher {
            return TaskDispatcher(enabled, executor)
        }

    }
}
