/*
 * Delivers the given provider effect to the callback stored under the task's effect id and then
 * unregisters it; a missing callback just skips the call.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.ProviderEffect
import kotlin.jvm.internal.Lambda

internal class DownloadProviderEffectTaskOnSuccessClosure(private val task: DownloadProviderEffectTask, private val providerEffect: ProviderEffect) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        task.config.callbacks()[task.effectId]?.onSuccess(providerEffect)
        task.config.callbacks().remove(task.effectId)
    }

}
