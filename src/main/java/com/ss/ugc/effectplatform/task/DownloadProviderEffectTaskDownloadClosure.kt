/*
 * Two-argument progress closure that forwards the progress value and content length to the task's
 * onProgress.
 */
package com.ss.ugc.effectplatform.task

import kotlin.jvm.internal.Lambda

internal class DownloadProviderEffectTaskDownloadClosure(private val task: DownloadProviderEffectTask) : Lambda<Unit>(2), Function2<Int, Long, Unit> {

    override fun invoke(progress: Int, contentLength: Long) {
        task.onProgress(progress, contentLength)
        throw NullPointerException()
    }

}
