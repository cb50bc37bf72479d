/*
 * Reports an exception to the listener stored under the task's id, then removes that entry from
 * the listener map.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.EffectException
import kotlin.jvm.internal.Lambda

internal class BaseNetworkTaskOnFailureInlinedApplyLambda1<T>(private val task: BaseNetworkTask<T>, private val exceptionResult: EffectException) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // Null is passed as the first argument, and a missing listener is skipped while removal
        // still runs.
        task.listener[task.taskId]?.onFailure(null, exceptionResult)
        task.listener.remove(task.taskId)
    }

}
