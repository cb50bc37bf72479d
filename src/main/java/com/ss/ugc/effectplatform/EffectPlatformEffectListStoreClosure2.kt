/*
 * A stateless singleton factory; each invocation returns a newly constructed
 * DefaultChannelResponse.
 */
package com.ss.ugc.effectplatform

import com.ss.ugc.effectplatform.channel.DefaultChannelResponse

internal object EffectPlatformEffectListStoreClosure2 : () -> DefaultChannelResponse {

    override fun invoke(): DefaultChannelResponse {
        return DefaultChannelResponse()
    }
}
