/*
 * Fails an effect download with a fixed error code and clears the callback stored under the task's
 * url afterward.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.listener.EffectListener
import com.ss.ugc.effectplatform.model.EffectException
import kotlin.jvm.internal.Lambda

internal class DownloadEffectTaskDownloadEffectClosure(private val task: DownloadEffectTask) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // Reports the failure with error code 10017 to the monitor and the registered effect listener
        val exception = EffectException(10017)
        task.config.monitor().onFailed(task.effect, exception)
        task.config.callbacks()[task.url]?.let {
            // Callbacks of other types get no notification but are still removed below.
            if (it is EffectListener) {
                it.onFailure(task.effect, exception)
            }
        }
        task.config.callbacks().remove(task.url)
    }

}
