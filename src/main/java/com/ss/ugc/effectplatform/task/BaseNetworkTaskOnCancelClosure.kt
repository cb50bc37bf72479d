/*
 * Drops this network task's listener entry when cancelled, using the task id as the key.
 */
package com.ss.ugc.effectplatform.task

import kotlin.jvm.internal.Lambda

internal class BaseNetworkTaskOnCancelClosure(private val task: BaseNetworkTask<*>) : Lambda<Unit>(0),
    Function0<Unit> {

    override fun invoke() {
        // A null taskId skips removal entirely, so the listener map is left unchanged.
        task.taskId?.let { task.listener.remove(it) }
    }

}
