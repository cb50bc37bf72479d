/*
 * Task based directly on AbstractEffectTask rather than ResponseTask. It keeps its own Effect
 * result list alongside a URL and an effect config.
 */
package com.ss.ugc.effectplatform.task;

import com.ss.ugc.effectplatform.EffectConfig;
import com.ss.ugc.effectplatform.model.Effect;

import java.util.List;

public final class EffectListTask extends AbstractEffectTask {
    private List<Effect> result;

    private String url;
    private EffectConfig config;

    protected void execute() {
        throw new AbstractMethodError();
    }

    protected void onFinish() {
        throw new AbstractMethodError();
    }

    /**
     * Passes null for both AbstractEffectTask constructor arguments; being protected, it is
     * reachable only from this package or subclasses.
     */
    protected EffectListTask() {
        super(null, null);
    }
}
