/*
 * Dagger factory that hands out the BoardDao obtained from the playback database through
 * PlaybackDatabaseModule's provider; a lazily loaded holder class keeps one shared factory
 * instance.
 */
package com.edu.classroom.core.db;

import com.edu.classroom.board.repo.db.dao.BoardDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BoardDaoFactory implements Factory<BoardDao> {
    /**
     * BoardDao实例
     */
    @Override
    public BoardDao get() {
        return createBoardDao();
    }

    public static BoardDaoFactory getInstance() {
        return BoardDaoFactory.InstanceHolder.INSTANCE;
    }

    public static BoardDao createBoardDao() {
        // checkNotNull throws a NullPointerException carrying this message if the provider returns
        // null.
        return Preconditions.checkNotNull(PlaybackDatabaseModule.Providers.INSTANCE.provideBoardDao$classroom_playback_release(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private static final class InstanceHolder {
        private static final BoardDaoFactory INSTANCE = new BoardDaoFactory();
    }
}
