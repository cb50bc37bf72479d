/*
 * Reports an error to the callback keyed by the list task's url with a null result, then
 * unregisters it.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.EffectException
import com.ss.ugc.effectplatform.model.net.EffectListResponse

internal class FetchEffectListByIdsTaskOnFailureClosure(
    private val task: EffectListLoadTask,
    private val exceptionResult: EffectException
) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<EffectListResponse>(task.url)
        if (call != null) {
            call.onFailure(null, exceptionResult)
        }
        // Removal happens whether or not a callback existed.
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
