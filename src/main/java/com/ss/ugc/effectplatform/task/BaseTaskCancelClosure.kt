/*
 * Closure that, when invoked, forwards straight to the task's own onCancel.
 */
package com.ss.ugc.effectplatform.task

import kotlin.jvm.internal.Lambda

internal class BaseTaskCancelClosure(private val task: BaseTask) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        task.onCancel()
    }

}
