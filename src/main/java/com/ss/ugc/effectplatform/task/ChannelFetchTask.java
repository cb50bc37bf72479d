/*
 * Response task with an EffectChannelModel payload. The bound on ResponseTask requires
 * EffectNetListResponse to be an ApiResponse2 of EffectChannelModel. The task keeps an effect
 * config and a request URL as state.
 */
package com.ss.ugc.effectplatform.task;

import com.ss.ugc.effectplatform.EffectConfig;
import com.ss.ugc.effectplatform.model.EffectChannelModel;
import com.ss.ugc.effectplatform.model.net.EffectNetListResponse;

public final class ChannelFetchTask extends ResponseTask<EffectChannelModel, EffectNetListResponse> {
    private EffectConfig config;
    private String url;

    protected void execute() {
        throw new AbstractMethodError();
    }

    protected void onFinish() {
        throw new AbstractMethodError();
    }
}
