/*
 * On cancel, removes the callback keyed by the config load task's url.
 */
package com.ss.ugc.effectplatform.task

internal class FetchPanelInfoCacheTaskOnCancelClosure(
    private val task: ConfigLoadTask
) : Function0<Unit> {
    override fun invoke() {
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
