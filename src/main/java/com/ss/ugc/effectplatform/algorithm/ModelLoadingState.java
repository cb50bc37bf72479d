/*
 * Singleton that exposes one shared ValueHolder of Boolean, starting at FALSE, so every caller of
 * getLoading sees the same loading flag.
 */
package com.ss.ugc.effectplatform.algorithm;

import lib.core.common.ValueHolder;

import org.jetbrains.annotations.NotNull;

public final class ModelLoadingState {

    @NotNull
    public static final ModelLoadingState INSTANCE = new ModelLoadingState();

    /**
     * Static rather than per instance, so the flag is shared by the whole process.
     */
    @NotNull
    private static ValueHolder<Boolean> loading = new ValueHolder<>(Boolean.FALSE);

    private ModelLoadingState() {
    }

    @NotNull
    public final ValueHolder<Boolean> getLoading() {
        return loading;
    }
}
