/*
 * Delivers the panel info model to the callback keyed by the config load task's url, then removes
 * that callback from the registry.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.PanelInfoModel

internal class FetchPanelInfoCacheTaskOnSuccessClosure(
    private val task: ConfigLoadTask,
    private val panelInfoModel: PanelInfoModel
) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<PanelInfoModel>(task.url)
        if (call != null) {
            call.onSuccess(panelInfoModel)
        }
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
