/*
 * Task on AbstractEffectTask that holds one Effect, an effect config and a URL, with execute and
 * onFinish hooks.
 */
package com.ss.ugc.effectplatform.task;

import com.ss.ugc.effectplatform.EffectConfig;
import com.ss.ugc.effectplatform.model.Effect;

public final class EffectUpdateTask extends AbstractEffectTask {
    private  Effect effect;
    private  EffectConfig config;
    private  String url;

    protected void execute() {
        throw new AbstractMethodError();
    }

    protected void onFinish() {
        throw new AbstractMethodError();
    }

    /**
     * Hands null to both superclass constructor parameters; being protected, it is reachable only
     * from this package or subclasses.
     */
    protected EffectUpdateTask() {
        super(null, null);
    }
}
