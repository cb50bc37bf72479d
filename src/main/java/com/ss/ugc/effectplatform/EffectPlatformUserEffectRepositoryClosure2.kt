/*
 * Each invocation builds a new DebugSettings from the platform's effect config, which is read at
 * call time rather than at construction.
 */
package com.ss.ugc.effectplatform

import com.ss.ugc.effectplatform.repository.DebugSettings

internal class EffectPlatformUserEffectRepositoryClosure2(private val effectPlatform: EffectPlatform) : () -> DebugSettings {

    override fun invoke(): DebugSettings {
        return DebugSettings(effectPlatform.effectConfig)
    }
}
