/*
 * Each invocation builds a new EffectRepository from the platform's effect config, which is read
 * at call time.
 */
package com.ss.ugc.effectplatform

import com.ss.ugc.effectplatform.repository.EffectRepository

internal class EffectPlatformEffectRepositoryClosure2(private val effectPlatform: EffectPlatform) : () -> EffectRepository {

    override fun invoke(): EffectRepository {
        return EffectRepository(effectPlatform.effectConfig)
    }
}
