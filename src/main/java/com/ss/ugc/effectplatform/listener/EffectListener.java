/*
 * Extends ResultCallback for Effect with a start notification and an error callback that carries
 * an int and a long.
 */
package com.ss.ugc.effectplatform.listener;

import com.ss.ugc.effectplatform.model.Effect;

import org.jetbrains.annotations.Nullable;

public interface EffectListener extends ResultCallback<Effect> {

    /**
     * 开始下载上报
     */
    void onEffectStart(@Nullable Effect effect);

    void onEffectError(@Nullable Effect effect, int errorMsg, long models);
}
