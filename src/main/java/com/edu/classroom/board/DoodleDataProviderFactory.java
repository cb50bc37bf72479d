/*
 * Factory that constructs a DoodleDataProviderImpl with no arguments and then sets its repo field
 * from the BoardDataSource provider, producing a new instance per get().
 */
package com.edu.classroom.board;

import com.edu.classroom.board.repo.BoardDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoodleDataProviderFactory implements Factory<DoodleDataProviderImpl> {
    private final Provider<BoardDataSource> repositoryProvider;

    public DoodleDataProviderFactory(Provider<BoardDataSource> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static DoodleDataProviderFactory create(Provider<BoardDataSource> repositoryProvider) {
        return new DoodleDataProviderFactory(repositoryProvider);
    }

    /**
     * The returned instance has no repository set by this method; get() fills it.
     */
    public static DoodleDataProviderImpl newInstance() {
        return new DoodleDataProviderImpl();
    }

    @Override
    public DoodleDataProviderImpl get() {
        DoodleDataProviderImpl dataProvider = newInstance();
        // Runs after construction, so the provider's constructor cannot see the repository.
        DoodleDataProviderInjector.injectRepository(dataProvider, this.repositoryProvider.get());
        return dataProvider;
    }
}
