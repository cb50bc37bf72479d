/*
 * Delivers the channel response to the callback registered under the task's url, then removes that
 * entry; a missing callback only skips the delivery.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.EffectChannelResponse
import kotlin.jvm.internal.Lambda

internal class FetchDownloadedEffectListTaskOnSuccessClosure(private val task: FetchDownloadedEffectListTask, private val response: EffectChannelResponse) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        task.config.callbacks()[task.url]?.onSuccess(response)
        task.config.callbacks().remove(task.url)
    }

}
