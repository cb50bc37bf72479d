/*
 * No-op base for TaskCallback. Since T is declared in, a callback for a supertype can stand where
 * one for a subtype result is expected.
 */
package com.edu.classroom.base.preload.resource.rxtask

/**
 * Empty defaults for every callback, so a subclass overrides only what it needs.
 */
open class EmptyTaskCallback<in T> : TaskCallback<T> {

    override fun onStart() {
    }

    override fun onError(e: Throwable) {
    }

    override fun onSuccess(result: T) {
    }

    override fun onComplete() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onProgress(progress: Int) {
    }
}
