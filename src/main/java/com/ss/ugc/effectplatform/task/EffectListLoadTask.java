/*
 * Response task whose payload is a list of Effect. The bound on ResponseTask requires
 * EffectListResponse to be an ApiResponse2 of that list type. The task keeps an effect config and
 * a URL.
 */
package com.ss.ugc.effectplatform.task;

import com.ss.ugc.effectplatform.EffectConfig;
import com.ss.ugc.effectplatform.model.Effect;
import com.ss.ugc.effectplatform.model.net.EffectListResponse;

import java.util.List;

public final class EffectListLoadTask extends ResponseTask<List<? extends Effect>, EffectListResponse> {
    private EffectConfig config;
    private String url;

    protected void execute() {
        throw new AbstractMethodError();
    }

    protected void onFinish() {
        throw new AbstractMethodError();
    }

}
