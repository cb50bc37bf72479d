/*
 * Holds work in three priority queues until start() runs, then hands it to a shared fixed thread
 * pool in AS_SOON, NORMAL, AS_LATE order; afterwards delay submits at once. Both methods lock the
 * companion, so each runnable is either queued before start drains the lists or submitted
 * directly. Submission order does not fix completion order, as tasks run concurrently.
 */
package com.bytedance.ep.utils

import com.bytedance.ep.utils.log.Logger
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RequestDelayer {
    companion object {
        const val AS_SOON = 0
        const val NORMAL = 1
        const val AS_LATE = 2
        private var started = false

        private val soonRunnableList = ArrayList<Runnable>()
        private val normalRunnableList = ArrayList<Runnable>()
        private val lateRunnableList = ArrayList<Runnable>()

        private val AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors()
        private val CPU_COUNT = if (AVAILABLE_PROCESSORS <= 0) 1 else AVAILABLE_PROCESSORS
        /**
         * CPU count minus one, clamped to 2..6, then doubled: 8 CPUs give 12 threads, 1 CPU gives
         * 4.
         */
        private val CORE_POOL_SIZE_NORMAL = 2.coerceAtLeast((CPU_COUNT - 1).coerceAtMost(6)) * 2

        private var executor: ExecutorService = Executors.newFixedThreadPool(CORE_POOL_SIZE_NORMAL)

        private fun executeRunnable(runnable: Runnable) {
            executor.execute {
                // Exceptions are logged and not rethrown.
                try {
                    runnable.run()
                } catch (e: Exception) {
                    Logger.e("RequestDelayer", "executeRunnable failed", e)
                }
            }
        }

        @Synchronized
        fun delay(runnable: Runnable, delayType: Int) {
            if (started) {
                executeRunnable(runnable)
                return
            }
            // An unknown delayType is dropped, neither queued nor run.
            when (delayType) {
                AS_SOON -> {
                    soonRunnableList.add(runnable)
                }
                NORMAL -> {
                    normalRunnableList.add(runnable)
                }
                AS_LATE -> {
                    lateRunnableList.add(runnable)
                }
            }
        }

        @Synchronized
        fun start() {
            soonRunnableList.forEach {
                executeRunnable(it)
            }
            soonRunnableList.clear()

            normalRunnableList.forEach {
                executeRunnable(it)
            }
            normalRunnableList.clear()

            lateRunnableList.forEach {
                executeRunnable(it)
            }
            lateRunnableList.clear()

            started = true
        }
    }
}
