/*
 * Reports a failure to the callback stored under the task's effect id, passing the task's provider
 * effect, then removes that callback.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.EffectException
import kotlin.jvm.internal.Lambda

internal class DownloadProviderEffectTaskOnFailClosure(private val task: DownloadProviderEffectTask, private val exception: EffectException) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        task.config.callbacks()[task.effectId]?.onFailure(task.providerEffect, exception)
        task.config.callbacks().remove(task.effectId)
    }

}
