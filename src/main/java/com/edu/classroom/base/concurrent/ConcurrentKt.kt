/*
 * Provides one shared background thread, named "classroom-single-thread", both as a plain Executor
 * and as a coroutine dispatcher. Both are created lazily on first request, and the dispatcher
 * wraps that same executor.
 */
package com.edu.classroom.base.concurrent

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The executor is created on first use by either accessor, and the default synchronized lazy
 * ensures only one thread is made.
 */
private val singleThreadExecutorLazy: Lazy<Executor> = lazy {
    Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "classroom-single-thread")
    }
}

/**
 * Calling the dispatcher first also creates the executor, so tasks sent through the Executor and
 * through coroutines run in order on one thread.
 */
private val singleThreadDispatcherLazy = lazy {
    singleThreadExecutor().asCoroutineDispatcher()
}

fun singleThreadDispatcher(): CoroutineDispatcher {
    return singleThreadDispatcherLazy.value
}

fun singleThreadExecutor(): Executor {
    return singleThreadExecutorLazy.value
}
