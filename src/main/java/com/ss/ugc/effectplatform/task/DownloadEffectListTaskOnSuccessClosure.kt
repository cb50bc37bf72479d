/*
 * Passes the downloaded list to the callback keyed by the task's url, then removes that callback
 * so later lookups under the url find nothing.
 */
package com.ss.ugc.effectplatform.task

import kotlin.jvm.internal.Lambda

internal class DownloadEffectListTaskOnSuccessClosure(private val task: DownloadEffectListTask, private val downloadedEffectList: List<*>) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        task.config.callbacks()[task.url]?.onSuccess(downloadedEffectList)
        task.config.callbacks().remove(task.url)
    }

}
