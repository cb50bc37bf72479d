/*
 * Hands the category page model to the callback registered under the task's url, then removes the
 * entry so the map no longer holds it.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.model.CategoryPageModel
import kotlin.jvm.internal.Lambda

internal class FetchCategoryEffectCacheTaskOnSuccessClosure(private val task: FetchCategoryEffectCacheTask, private val categoryPageModel: CategoryPageModel) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        task.config.callbacks()[task.url]?.onSuccess(categoryPageModel)
        task.config.callbacks().remove(task.url)
    }

}
