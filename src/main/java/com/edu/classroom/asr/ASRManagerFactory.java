/*
 * Builds ASRProcessor objects. get() constructs one from the provided context, then stores the
 * provided ASREngine in its listener field through ASRInjector. Each call makes a new processor.
 */
package com.edu.classroom.asr;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ASRManagerFactory implements Factory<ASRProcessor> {

    private final Provider<Context> contextProvider;

    private final Provider<ASREngine> engineProvider;


    public ASRManagerFactory(Provider<Context> contextProvider, Provider<ASREngine> engineProvider) {
        this.contextProvider = contextProvider;
        this.engineProvider = engineProvider;
    }

    public static ASRManagerFactory create(Provider<Context> contextProvider, Provider<ASREngine> engineProvider) {
        return new ASRManagerFactory(contextProvider, engineProvider);
    }

    /**
     * Leaves the listener unset; it is filled in only by the injector step inside get().
     */
    public static ASRProcessor newInstance(Context context) {
        return new ASRProcessor(context);
    }


    @Override
    public ASRProcessor get() {
        ASRProcessor newInstance = newInstance(this.contextProvider.get());
        ASRInjector.injectListener(newInstance, this.engineProvider.get());
        return newInstance;
    }
}
