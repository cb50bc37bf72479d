/*
 * Task on AbstractEffectTask that holds one Effect together with an effect config and a URL, with
 * execute and onFinish hooks.
 */
package com.ss.ugc.effectplatform.task;

import com.ss.ugc.effectplatform.EffectConfig;
import com.ss.ugc.effectplatform.model.Effect;

public final class EffectDetailTask extends AbstractEffectTask {
    private Effect effect;
    private EffectConfig config;
    private String url;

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
    protected EffectDetailTask() {
        super(null, null);
    }
}
