/*
 * Hands the result to the listener stored under the task's id, then removes that entry; with no
 * listener registered, only the removal happens.
 */
package com.ss.ugc.effectplatform.task

import kotlin.jvm.internal.Lambda

internal class BaseNetworkTaskOnSuccessInlinedApplyLambda1<T>(private val task: BaseNetworkTask<T>, private val data: T) : Lambda<Unit>(0),
    Function0<Unit> {

    override fun invoke() {
        task.listener[task.taskId]?.onSuccess(data)
        task.listener.remove(task.taskId)
    }

}
