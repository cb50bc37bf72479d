/*
 * Reports the error with a null result to the channel-response callback keyed by the task's url,
 * then unregisters it.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.EffectChannelResponse
import com.ss.ugc.effectplatform.model.EffectException

internal class FetchPanelEffectListCacheTaskOnFailClosure(
    private val task: ConfigCheckTask,
    private val exceptionResult: EffectException
) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<EffectChannelResponse>(task.url)
        if (call != null) {
            call.onFailure(null, exceptionResult)
        }
        // Unregistering runs even when no callback was found.
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
