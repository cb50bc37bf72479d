/*
 * On cancel, removes the callback registered under the task's effect id without notifying it.
 */
package com.ss.ugc.effectplatform.task

import kotlin.jvm.internal.Lambda

internal class DownloadProviderEffectTaskOnCancelClosure(private val task: DownloadProviderEffectTask) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        task.config.callbacks().remove(task.effectId)
    }

}
