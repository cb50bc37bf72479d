/*
 * Reports the error with a null map to the callback keyed by the pull task's url, then unregisters
 * it.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.EffectException

internal class ReadUpdateTagTaskOnFailClosure(
    private val task: ConfigPullTask,
    private val e: EffectException
) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<HashMap<Any?, Any?>>(task.url)
        if (call != null) {
            call.onFailure(null, e)
        }
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
