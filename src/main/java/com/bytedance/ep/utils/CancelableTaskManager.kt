/*
 * Singleton that submits runnables to SuperbExecutors' IO pool and returns the Future, whose
 * cancel can drop a queued task or interrupt a running one.
 */
package com.bytedance.ep.utils

import java.util.concurrent.Future

/** Runs background work on the shared IO pool; the returned Future cancels it. */
class CancelableTaskManager private constructor() {

    fun commit(task: Runnable): Future<*> = SuperbExecutors.getIOThreadPool().submit(task)

    companion object {
        private val instance = CancelableTaskManager()

        @JvmStatic
        fun inst(): CancelableTaskManager = instance
    }
}
