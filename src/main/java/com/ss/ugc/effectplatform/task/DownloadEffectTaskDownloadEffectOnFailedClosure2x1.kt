/*
 * Forwards a download failure for the holder's detail task: the monitor is told first, then an
 * EffectListener callback under the task's url, and the callback entry is removed last.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.listener.EffectListener
import com.ss.ugc.effectplatform.model.EffectException
import kotlin.jvm.internal.Lambda

internal class DownloadEffectTaskDownloadEffectOnFailedClosure2x1(private val holder: EffectDetailTaskHolder, private val exception: EffectException) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        holder.detailTask.config.monitor().onFailed(holder.detailTask.effect, exception)
        holder.detailTask.config.callbacks()[holder.detailTask.url]?.let {
            // Other callback types are removed without being notified.
            if (it is EffectListener) {
                it.onFailure(holder.detailTask.effect, exception)
            }
        }
        holder.detailTask.config.callbacks().remove(holder.detailTask.url)
    }

}
