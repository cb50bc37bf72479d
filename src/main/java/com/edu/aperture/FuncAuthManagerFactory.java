/*
 * Dagger Factory that builds a FuncAuthManager from a single GroupAuthSource. It resolves the
 * provider on every get() call, so each call returns a new manager.
 */
package com.edu.aperture;

import com.edu.classroom.authorize.group.GroupAuthSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FuncAuthManagerFactory implements Factory<FuncAuthManager> {
    private final Provider<GroupAuthSource> groupAuthSourceProvider;

    public FuncAuthManagerFactory(Provider<GroupAuthSource> groupAuthSourceProvider) {
        this.groupAuthSourceProvider = groupAuthSourceProvider;
    }

    public static FuncAuthManagerFactory create(Provider<GroupAuthSource> groupAuthSourceProvider) {
        return new FuncAuthManagerFactory(groupAuthSourceProvider);
    }

    /**
     * Builds directly from a GroupAuthSource that is already resolved, bypassing the provider.
     */
    public static FuncAuthManager newInstance(GroupAuthSource groupAuthSource) {
        return new FuncAuthManager(groupAuthSource);
    }

    @Override
    public FuncAuthManager get() {
        return newInstance(this.groupAuthSourceProvider.get());
    }
}
