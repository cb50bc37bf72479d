/*
 * Each invocation builds a fresh EffectListRepository from the platform's effect config, which is
 * read at call time.
 */
package com.ss.ugc.effectplatform

import com.ss.ugc.effectplatform.repository.EffectListRepository

internal class EffectPlatformEffectListRepositoryClosure2(private val effectPlatform: EffectPlatform) : () -> EffectListRepository {

    override fun invoke(): EffectListRepository {
        return EffectListRepository(effectPlatform.effectConfig)
    }
}
