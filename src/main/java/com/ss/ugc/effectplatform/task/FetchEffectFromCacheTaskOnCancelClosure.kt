/*
 * On cancel, drops the callback registered under the task's url without notifying it.
 */
package com.ss.ugc.effectplatform.task

internal class FetchEffectFromCacheTaskOnCancelClosure(
    private val task: EffectUpdateTask
) : Function0<Unit> {
    override fun invoke() {
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
