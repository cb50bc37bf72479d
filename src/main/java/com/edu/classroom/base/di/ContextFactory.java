/*
 * Supplies the Android Context by asking BaseModule on every call, with no caching; a null result
 * throws a NullPointerException instead of being returned.
 */
package com.edu.classroom.base.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    public static Context provideContext() {
        Context provideContext = BaseModule.INSTANCE.provideContext();
        Preconditions.checkNotNull(provideContext, "Cannot return null from a non-@Nullable @Provides method");
        return provideContext;
    }

    @Override
    public Context get() {
        return provideContext();
    }
}
