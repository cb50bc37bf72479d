/*
 * Reports success to the url's callback with 1.0F as the argument, then removes that callback.
 */
package com.ss.ugc.effectplatform.task

import kotlin.jvm.internal.Lambda

internal class DownloadResourceTaskOnSuccessClosure(private val task: DownloadResourceTask) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        task.config.callbacks()[task.url]?.onSuccess(1.0F)
        task.config.callbacks().remove(task.url)
    }

}
