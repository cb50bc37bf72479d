/*
 * Reports a resource download failure to the callback keyed by the task's url with 0.0F as the
 * first argument, then removes that callback.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.EffectException
import kotlin.jvm.internal.Lambda

internal class DownloadResourceTaskOnFailClosure(private val task: DownloadResourceTask, private val exception: EffectException) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        task.config.callbacks()[task.url]?.onFailure(0.0F, exception)
        task.config.callbacks().remove(task.url)
    }

}
