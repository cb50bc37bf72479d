/*
 * On cancel, drops the callback registered under the download task's url without notifying it.
 */
package com.ss.ugc.effectplatform.task

import kotlin.jvm.internal.Lambda

internal class DownloadEffectTaskOnCancelClosure(private val task: DownloadEffectTask) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        task.config.callbacks().remove(task.url)
    }

}
