/*
 * On cancel, removes the callback stored under the task's url without notifying it.
 */
package com.ss.ugc.effectplatform.task

import kotlin.jvm.internal.Lambda

internal class FetchDownloadedEffectListTaskOnCancelClosure(private val task: FetchDownloadedEffectListTask) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        task.config.callbacks().remove(task.url)
    }

}
