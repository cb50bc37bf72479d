/*
 * Reports a failed effect-list download to the callback keyed by the task's url, passing the
 * task's effects and the possibly null exception, then unregisters that callback.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.EffectException
import kotlin.jvm.internal.Lambda

internal class DownloadEffectListTaskOnFailClosure(private val task: DownloadEffectListTask, private val exception: EffectException?) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        task.config.callbacks()[task.url]?.onFailure(task.effects, exception)
        task.config.callbacks().remove(task.url)
    }

}
