/*
 * Delivers the effect list response to the callback keyed by the list-load task's url, then
 * removes that callback from the registry.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.net.EffectListResponse

internal class FetchEffectListByIdsTaskOnSuccessClosure(
    private val task: EffectListLoadTask,
    private val result: EffectListResponse
) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<EffectListResponse>(task.url)
        if (call != null) {
            call.onSuccess(result)
        }
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
