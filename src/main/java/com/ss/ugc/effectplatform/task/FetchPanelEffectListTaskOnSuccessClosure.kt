/*
 * Delivers the channel response from a channel fetch task to the callback keyed by that task's
 * url, then removes that callback from the registry.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.EffectChannelResponse

internal class FetchPanelEffectListTaskOnSuccessClosure(
    private val task: ChannelFetchTask,
    private val channelResponse: EffectChannelResponse
) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<EffectChannelResponse>(task.url)
        if (call != null) {
            call.onSuccess(channelResponse)
        }
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
