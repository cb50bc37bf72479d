/*
 * Passes the task's favorites to the callback keyed by its url, then unregisters the callback.
 */
package com.ss.ugc.effectplatform.task

internal class ModFavoriteTaskOnSuccessClosure(
    private val task: FavoriteUpdateTask
) : Function0<Unit> {
    override fun invoke() {
        val call = task.config.callbackRegistry.getCallback<Any?>(task.url)
        if (call != null) {
            call.onSuccess(task.favorites)
        }
        task.config.callbackRegistry.removeCallback(task.url)
    }
}
