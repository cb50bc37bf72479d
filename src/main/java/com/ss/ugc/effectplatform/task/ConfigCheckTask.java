/*
 * Task that extends AbstractEffectTask directly and keeps an effect config and a URL, with execute
 * and onFinish hooks.
 */
package com.ss.ugc.effectplatform.task;

import com.ss.ugc.effectplatform.EffectConfig;

public final class ConfigCheckTask extends AbstractEffectTask {
    private EffectConfig config;
    private String url;

    protected void execute() {
        throw new AbstractMethodError();
    }

    protected void onFinish() {
        throw new AbstractMethodError();
    }

    /**
     * Passes null for both arguments of the AbstractEffectTask constructor; being protected, it is
     * reachable only from this package or subclasses.
     */
    protected ConfigCheckTask() {
        super(null, null);
    }
}
