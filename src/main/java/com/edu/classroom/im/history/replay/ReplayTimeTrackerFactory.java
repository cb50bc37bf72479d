/*
 * Builds ReplayTimeTracker objects for Dagger from two providers, a playback controller and the
 * room manager. Unlike the dependency-free factories, create() makes a new factory on each call.
 */
package com.edu.classroom.im.history.replay;

import com.edu.classroom.im.history.ReplayTimeTracker;
import com.edu.classroom.playback.PlaybackController;
import com.edu.classroom.room.RoomManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of the replay's chat time tracker; each get() builds a new tracker.
 */
public final class ReplayTimeTrackerFactory implements Factory<ReplayTimeTracker> {
  private final Provider<PlaybackController> playbackControllerProvider;
  private final Provider<RoomManager> roomManagerProvider;

  public ReplayTimeTrackerFactory(Provider<PlaybackController> playbackControllerProvider,
      Provider<RoomManager> roomManagerProvider) {
    this.playbackControllerProvider = playbackControllerProvider;
    this.roomManagerProvider = roomManagerProvider;
  }

  public static ReplayTimeTrackerFactory create(Provider<PlaybackController> playbackControllerProvider,
      Provider<RoomManager> roomManagerProvider) {
    return new ReplayTimeTrackerFactory(playbackControllerProvider, roomManagerProvider);
  }

  /**
   * A direct construction path that skips the providers, for callers already holding both
   * dependencies.
   */
  public static ReplayTimeTracker newInstance(PlaybackController playbackController, RoomManager roomManager) {
    return new ReplayTimeTracker(playbackController, roomManager);
  }

  @Override
  public ReplayTimeTracker get() {
    // Both providers are asked on every get(), so each tracker receives whatever the providers
    // yield at that moment.
    return newInstance(playbackControllerProvider.get(), roomManagerProvider.get());
  }
}
