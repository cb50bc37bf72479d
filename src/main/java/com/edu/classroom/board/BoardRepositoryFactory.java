/*
 * Factory that builds a new BoardMessageProcessor from a name string and a BoardDao, passing both
 * through its constructor.
 */
package com.edu.classroom.board;

import com.edu.classroom.board.repo.db.dao.BoardDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoardRepositoryFactory implements Factory<BoardMessageProcessor> {
    private final Provider<String> nameProvider;
    private final Provider<BoardDao> repositoryProvider;

    public BoardRepositoryFactory(Provider<String> nameProvider, Provider<BoardDao> repositoryProvider) {
        this.nameProvider = nameProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static BoardRepositoryFactory create(Provider<String> nameProvider, Provider<BoardDao> repositoryProvider) {
        return new BoardRepositoryFactory(nameProvider, repositoryProvider);
    }

    /**
     * Static path for callers that already hold both arguments; get() delegates here.
     */
    public static BoardMessageProcessor newInstance(String name, BoardDao boardDao) {
        return new BoardMessageProcessor(name, boardDao);
    }

    @Override
    public BoardMessageProcessor get() {
        // Each call reads both providers once and builds a new processor, so whether the dao is
        // shared depends on how its provider is bound.
        return newInstance(this.nameProvider.get(), this.repositoryProvider.get());
    }
}
