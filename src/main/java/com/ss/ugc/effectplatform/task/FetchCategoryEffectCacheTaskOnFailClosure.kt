/*
 * Passes the exception, with null as the first argument, to the callback under the task's url and
 * then removes that entry from the callback map.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.EffectException
import kotlin.jvm.internal.Lambda

internal class FetchCategoryEffectCacheTaskOnFailClosure(private val task: FetchCategoryEffectCacheTask, private val exceptionResult: EffectException) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        task.config.callbacks()[task.url]?.onFailure(null, exceptionResult)
        task.config.callbacks().remove(task.url)
    }

}
