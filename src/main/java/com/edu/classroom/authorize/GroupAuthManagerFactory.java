/*
 * Builds GroupAuthManagerImpl objects around a GroupStateManager. get() reads the provider on each
 * call and returns a new instance, so whether the state manager is shared depends on that
 * provider.
 */
package com.edu.classroom.authorize;

import com.edu.classroom.message.fsm.GroupStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupAuthManagerFactory implements Factory<GroupAuthManagerImpl> {

    private final Provider<GroupStateManager> groupStateManagerProvider;


    public GroupAuthManagerFactory(Provider<GroupStateManager> groupStateManagerProvider) {
        this.groupStateManagerProvider = groupStateManagerProvider;
    }

    public static GroupAuthManagerFactory create(Provider<GroupStateManager> groupStateManagerProvider) {
        return new GroupAuthManagerFactory(groupStateManagerProvider);
    }

    /**
     * Lets callers skip the providers and pass a GroupStateManager directly.
     */
    public static GroupAuthManagerImpl newInstance(GroupStateManager groupStateManager) {
        return new GroupAuthManagerImpl(groupStateManager);
    }


    @Override
    public GroupAuthManagerImpl get() {
        return newInstance(this.groupStateManagerProvider.get());
    }
}
