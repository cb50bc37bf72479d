/*
 * Gives every TaskCallback method an empty body so subclasses override only what they need, and
 * adds onFileResult, which CacheTrimTask calls for each removed entry.
 */
package com.edu.classroom.base.preload.resource.rxtask

import java.io.File

abstract class SimpleTaskListener<in T> : TaskCallback<T> {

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

    abstract fun onFileResult(file: File)

}
