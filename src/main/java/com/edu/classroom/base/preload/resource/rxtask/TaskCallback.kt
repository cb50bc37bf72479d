/*
 * The events of a resource task's life, from start through progress, pause and resume to success,
 * error or completion.
 */
package com.edu.classroom.base.preload.resource.rxtask

/**
 * What a resource task tells its listener, on the main thread.
 */
interface TaskCallback<in T> {

    fun onStart()

    fun onError(e: Throwable)

    fun onSuccess(result: T)

    fun onComplete()

    fun onPause()

    fun onResume()

    fun onProgress(progress: Int)
}
