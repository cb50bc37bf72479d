/*
 * Supplies the AlgorithmRepository singleton. The first call initializes it with the platform's
 * config, and later calls skip initialization and return the existing instance.
 */
package com.ss.ugc.effectplatform

import com.ss.ugc.effectplatform.repository.AlgorithmRepository

internal class EffectPlatformAlgorithmRepositoryClosure2(private val effectPlatform: EffectPlatform) : () -> AlgorithmRepository {

    override fun invoke(): AlgorithmRepository {
        val algorithmRepository = AlgorithmRepository
        if (!algorithmRepository.isInitialized()) {
            algorithmRepository.initialize(effectPlatform.effectConfig)
        }
        return algorithmRepository.getInstance()
    }
}
