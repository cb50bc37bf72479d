/*
 * Logs a failed download every time, but forwards the error to the emitter only if the batch
 * checker has not already completed it.
 */
package com.edu.classroom.message.repo.datasource

import com.edu.classroom.playback.PlaybackLogs
import io.reactivex.b
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

internal class DownloadErrorHandler(
    private val completed: AtomicReference<Boolean?>,
    private val emitter: b
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        PlaybackLogs.e("playback messages download failed", e)
        if (completed.get() != true) {
            emitter.onError(e)
        }
    }
}
