/*
 * Hands the effect to the callback registered under the task's url, then unregisters that
 * callback.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.Effect

internal class FetchEffectFromCacheTaskExecuteClosure(
    private val task: EffectUpdateTask,
    private val effect: Effect
) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<Effect>(task.url)
        if (call != null) {
            call.onSuccess(effect)
        }
        // Runs even when no callback was registered.
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
