/*
 * Delivers the given effect to the callback keyed by the scan task's url, then unregisters that
 * callback once it has run.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.Effect

internal class FetchEffectInfoByQRCodeTaskOnSuccessInlinedApplyLambda1(
    private val effect: Effect,
    private val task: ScanQRCodeTask
) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<Effect>(task.url)
        if (call != null) {
            call.onSuccess(effect)
        }
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
