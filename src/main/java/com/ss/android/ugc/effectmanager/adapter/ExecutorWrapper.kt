/*
 * Lets an injected java.util.concurrent.Executor serve as the KNExecutor; each task is wrapped, so
 * a null runnable is still submitted and runs as a no-op.
 */
package com.ss.android.ugc.effectmanager.adapter

import java.util.concurrent.Executor
import belvanex.foundation.concurrent.executor.Executor as KNExecutor

/**
 * 轻量化版本 Executor
 */
class ExecutorWrapper(private val iExecutor: Executor) : KNExecutor {
    override fun execute(runnable: Runnable?) {
        iExecutor.execute(NullSafeRunnable(runnable))
    }

    private class NullSafeRunnable(private val runnable: Runnable?) : Runnable {
        override fun run() {
            runnable?.run()
        }
    }
}
