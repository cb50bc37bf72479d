/*
 * Reports the failure to the callback registered under the task's url, then unregisters it.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.Effect
import com.ss.ugc.effectplatform.model.EffectException

internal class FetchEffectFromCacheTaskOnFailClosure(
    private val task: EffectUpdateTask,
    private val e: EffectException) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<Effect>(task.url)
        if (call != null) {
            // Passes the task's own effect alongside the error, not a null result.
            call.onFailure(task.effect, e)
        }
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
