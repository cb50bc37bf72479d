package com.bytedance.ep.utils

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's shared thread pools. replaceNormalExecutor makes RxJava's io() work run on the shared
 * IO pool too, so launch tasks and Rx share threads.
 */
object SuperbExecutors {
    private val ioThreadPool: ExecutorService by lazy {
        ThreadPoolExecutor(16, 16, 30, TimeUnit.SECONDS, LinkedBlockingQueue(), namedFactory("superb-io")).apply {
            allowCoreThreadTimeOut(true)
        }
    }

    @JvmStatic
    fun getIOThreadPool(): ExecutorService = ioThreadPool

    @JvmStatic
    fun replaceNormalExecutor() {
        val scheduler = Schedulers.from(ioThreadPool)
        RxJavaPlugins.setIoSchedulerHandler { scheduler }
    }

    private fun namedFactory(name: String): ThreadFactory {
        val count = AtomicInteger()
        return ThreadFactory { runnable -> Thread(runnable, "$name-${count.incrementAndGet()}").apply { isDaemon = true } }
    }
}
