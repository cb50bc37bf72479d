/*
 * On cancel, removes the callback keyed by the push task's url without notifying it.
 */
package com.ss.ugc.effectplatform.task

internal class WriteUpdateTagTaskOnCancelClosure(
    private val task: ConfigPushTask
) : Function0<Unit> {
    override fun invoke() {
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
