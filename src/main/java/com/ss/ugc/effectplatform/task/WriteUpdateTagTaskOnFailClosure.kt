/*
 * Reports the error with a null result to the string callback keyed by the push task's url, then
 * unregisters it.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.EffectException

internal class WriteUpdateTagTaskOnFailClosure(
    private val task: ConfigPushTask,
    private val e: EffectException
) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<String>(task.url)
        if (call != null) {
            call.onFailure(null, e)
        }
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
