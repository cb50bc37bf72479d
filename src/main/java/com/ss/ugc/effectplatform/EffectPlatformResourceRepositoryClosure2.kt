/*
 * Each invocation constructs a separate ResourceRepository from the platform's current effect
 * config, so instances are not reused.
 */
package com.ss.ugc.effectplatform

import com.ss.ugc.effectplatform.repository.ResourceRepository

internal class EffectPlatformResourceRepositoryClosure2(private val effectPlatform: EffectPlatform) : () -> ResourceRepository {

    override fun invoke(): ResourceRepository {
        return ResourceRepository(effectPlatform.effectConfig)
    }
}
