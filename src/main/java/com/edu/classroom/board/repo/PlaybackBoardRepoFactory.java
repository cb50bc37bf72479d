/*
 * Dagger factory for PlaybackBoardRepo, which needs the BoardDao for locally stored packets and a
 * ServiceLocator. create() only wraps the two providers; nothing is resolved until get(), which
 * reads the DAO provider first, then the network provider, and constructs a new repo on every
 * call.
 */
package com.edu.classroom.board.repo;

import com.edu.classroom.base.network.ServiceLocator;
import com.edu.classroom.board.repo.db.dao.BoardDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackBoardRepoFactory implements Factory<PlaybackBoardRepo> {
  private final Provider<BoardDao> boardDaoProvider;

  private final Provider<ServiceLocator> networkProvider;

  public PlaybackBoardRepoFactory(Provider<BoardDao> boardDaoProvider,
      Provider<ServiceLocator> networkProvider) {
    this.boardDaoProvider = boardDaoProvider;
    this.networkProvider = networkProvider;
  }

  public static PlaybackBoardRepoFactory create(Provider<BoardDao> boardDaoProvider,
      Provider<ServiceLocator> networkProvider) {
    return new PlaybackBoardRepoFactory(boardDaoProvider, networkProvider);
  }

  /**
   * Argument order matches the PlaybackBoardRepo constructor: DAO first, then the locator.
   */
  public static PlaybackBoardRepo newInstance(BoardDao boardDao, ServiceLocator network) {
    return new PlaybackBoardRepo(boardDao, network);
  }

  @Override
  public PlaybackBoardRepo get() {
    return newInstance(boardDaoProvider.get(), networkProvider.get());
  }
}
