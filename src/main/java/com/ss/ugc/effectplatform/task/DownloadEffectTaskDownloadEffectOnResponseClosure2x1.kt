/*
 * Handles a download response for the holder's detail task: the monitor's onResponse runs first,
 * then an EffectListener callback found under the task's url causes response.handle() to run.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.listener.EffectListener
import com.ss.ugc.effectplatform.task.download.DownloadResponse
import kotlin.jvm.internal.Lambda

internal class DownloadEffectTaskDownloadEffectOnResponseClosure2x1(private val holder: EffectDetailTaskHolder, private val response: DownloadResponse) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        holder.detailTask.config.monitor().onResponse(holder.detailTask.effect)
        holder.detailTask.config.callbacks()[holder.detailTask.url]?.let {
            if (it is EffectListener) {
                response.handle()
                throw NullPointerException()
            }
        }
        // Removal follows the monitor call, and a missing callback still reaches this line.
        holder.detailTask.config.callbacks().remove(holder.detailTask.url)
    }

}
