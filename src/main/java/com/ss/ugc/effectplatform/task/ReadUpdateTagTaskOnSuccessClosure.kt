/*
 * Hands the tags map to the callback keyed by the pull task's url, then removes that callback.
 */
package com.ss.ugc.effectplatform.task

internal class ReadUpdateTagTaskOnSuccessClosure(
    private val task: ConfigPullTask,
    private val tagsCacheMap: HashMap<Any?, Any?>
) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<HashMap<Any?, Any?>>(task.url)
        if (call != null) {
            call.onSuccess(tagsCacheMap)
        }
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
