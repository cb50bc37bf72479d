/*
 * Signals success to the string callback keyed by the push task's url, then unregisters it.
 */
package com.ss.ugc.effectplatform.task

internal class WriteUpdateTagTaskOnSuccessClosure internal constructor(
    private val task: ConfigPushTask
) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<String>(task.url)
        if (call != null) {
            call.onSuccess("")
        }
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
