/*
 * Listener a preload task calls as one resource moves through download and unzip, or fails at
 * either stage.
 */
package com.edu.classroom.base.preload.callback

/**
 * Preload progress of one resource: state 2 downloaded, state 1 unzipped and ready;
 * the stage in onProgress and onError is 2 for the download and 1 for the unzip.
 */
interface PreloadCallback {

    fun onStateChanged(state: Int)

    fun onProgress(state: Int, progress: Int)

    fun onError(failType: Int, reason: String)
}
