/*
 * Wraps the default thread factory and renames each thread baseName-N, where N counts from 0 per
 * factory instance, for example pool-0 and then pool-1.
 */
package com.edu.classroom.base.thread

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(baseName: String) : ThreadFactory {

    private val delegate = Executors.defaultThreadFactory()
    private val namePrefix: String = baseName
    private val threadCount = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread {
        val thread = delegate.newThread(runnable)
        // getAndIncrement keeps the numbers unique when threads are created concurrently.
        val increment = threadCount.getAndIncrement()
        thread.name = "$namePrefix-$increment"
        return thread
    }
}
