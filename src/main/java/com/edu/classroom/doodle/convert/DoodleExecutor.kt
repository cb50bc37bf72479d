/*
 * Process-wide executors for doodle work.
 */
package com.edu.classroom.doodle.convert

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The doodle module's background threads: one serial executor for board state, so board work runs
 * in the order it is queued, and a pool for decoding packets.
 */
class DoodleExecutor private constructor() {

    /**
     * A single thread runs board tasks one after another, in the order they were submitted.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "doodle_executor") }

    /**
     * A cached pool creates threads as tasks need them and imposes no upper limit.
     */
    private val threadPool: ExecutorService = Executors.newCachedThreadPool()

    fun getThreadPool(): ExecutorService = threadPool

    companion object {
        /**
         * Created eagerly when the companion class loads, and shared by every caller.
         */
        private val inst = DoodleExecutor()

        @JvmStatic
        fun getInst(): DoodleExecutor = inst
    }
}
