package com.ss.ugc.effectplatform.channel;

import com.ss.ugc.effectplatform.model.EffectChannelResponse;

public final class DefaultChannelResponse {

    /**
     * Builds an EffectChannelResponse from null arguments and the constant 511, and keeps no
     * reference to it.
     */
    public DefaultChannelResponse() {
        // 全部使用默认参数构造
        new EffectChannelResponse(null, null, null, null, null, null, null, null, null, 511, null);
    }

}
