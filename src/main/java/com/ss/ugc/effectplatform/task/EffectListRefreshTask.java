/*
 * Response task that produces a list of Effect. By ResponseTask's bound, EffectListResponse must
 * be an ApiResponse2 of that same list type. The task stores an effect config and a URL.
 */
package com.ss.ugc.effectplatform.task;

import com.ss.ugc.effectplatform.EffectConfig;
import com.ss.ugc.effectplatform.model.Effect;
import com.ss.ugc.effectplatform.model.net.EffectListResponse;

import java.util.List;

public final class EffectListRefreshTask extends ResponseTask<List<? extends Effect>, EffectListResponse> {

    private  EffectConfig config;
    private  String url;

    protected void execute() {
        throw new AbstractMethodError();
    }

    protected void onFinish() {
        throw new AbstractMethodError();
    }
}
