/*
 * On cancel, removes the callback keyed by the config check task's url without calling it.
 */
package com.ss.ugc.effectplatform.task

internal class FetchPanelEffectListCacheTaskOnCancelClosure(
    private val task: ConfigCheckTask
) : Function0<Unit> {
    override fun invoke() {
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
