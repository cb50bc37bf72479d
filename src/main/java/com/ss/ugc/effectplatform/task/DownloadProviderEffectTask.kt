/*
 * Task holding the config, provider effect and id needed to report progress for a provider effect
 * download; progress is routed through runInCallback to the ProviderEffectListener stored under
 * the effect id.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.listener.ProviderEffectListener
import com.ss.ugc.effectplatform.model.ProviderEffect

class DownloadProviderEffectTask protected constructor() : BaseTask(null, null) {

    internal lateinit var config: EffectConfig

    internal lateinit var providerEffect: ProviderEffect

    /**
     * Key used to look up and remove this task's callback in the config's callback map.
     */
    internal lateinit var effectId: String

    override fun execute() {
        throw AbstractMethodError()
    }

    internal fun onProgress(progress: Int, contentLength: Long) {
        runInCallback {
            config.callbacks()[effectId]?.let {
                if (it is ProviderEffectListener) {
                    it.onProgress(providerEffect, progress, contentLength)
                }
            }
        }
        throw NullPointerException()
    }

    override fun onCancel() {
        throw AbstractMethodError()
    }

}
