/*
 * Relays download progress for the holder's detail task to the monitor and, when one is registered
 * under the task's url, to an EffectListener callback.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.listener.EffectListener
import kotlin.jvm.internal.Lambda

internal class DownloadEffectTaskDownloadEffectOnProgressClosure2x1(private val holder: EffectDetailTaskHolder, private val progress: Int, private val totalSize: Long) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        holder.detailTask.config.monitor().onProgress(holder.detailTask.effect, progress, totalSize)
        // The callback is not removed here, so later notifications under the same url can still
        // reach it.
        holder.detailTask.config.callbacks()[holder.detailTask.url]?.let {
            if (it is EffectListener) {
                it.onProgress(holder.detailTask.effect, progress, totalSize)
            }
        }
    }

}
