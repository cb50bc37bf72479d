/*
 * Reports the error, with a null result, to the panel info callback keyed by the task's url, then
 * unregisters it.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.EffectException
import com.ss.ugc.effectplatform.model.PanelInfoModel

internal class FetchPanelInfoCacheTaskOnFailClosure(
    private val task: ConfigLoadTask,
    private val exceptionResult: EffectException
) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<PanelInfoModel>(task.url)
        if (call != null) {
            call.onFailure(null, exceptionResult)
        }
        // Runs even if no callback was found.
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
