/*
 * Delivers the channel response to the callback keyed by the config check task's url, then removes
 * that callback from the registry.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.EffectChannelResponse

internal class FetchPanelEffectListCacheTaskOnSuccessClosure(
    private val task: ConfigCheckTask,
    private val result: EffectChannelResponse
) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<EffectChannelResponse>(task.url)
        if (call != null) {
            call.onSuccess(result)
        }
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
