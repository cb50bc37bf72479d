/*
 * Signals the start of a download for the holder's detail task to the monitor and then to an
 * EffectListener callback stored under the task's url, leaving the entry registered.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.listener.EffectListener
import kotlin.jvm.internal.Lambda

internal class DownloadEffectTaskDownloadEffectOnStartClosure2x1(private val holder: EffectDetailTaskHolder) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        holder.detailTask.config.monitor().onStart(holder.detailTask.effect)
        holder.detailTask.config.callbacks()[holder.detailTask.url]?.let {
            if (it is EffectListener) {
                it.onEffectStart(holder.detailTask.effect)
            }
        }
    }

}
