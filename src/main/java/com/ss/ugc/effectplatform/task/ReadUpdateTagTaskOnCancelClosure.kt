/*
 * On cancel, removes the callback keyed by the pull task's url without notifying it.
 */
package com.ss.ugc.effectplatform.task

internal class ReadUpdateTagTaskOnCancelClosure(
    private val task: ConfigPullTask
) : Function0<Unit> {
    override fun invoke() {
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
