/*
 * Builds an AudioFollowManager for Dagger in two steps. First the constructor receives the id,
 * InteractiveSceneProvider, FsmManager and RoomManager, then AudioFollowManagerInjector sets a
 * PlaybackListener on a field. Because the listener is set after the constructor returns, the
 * manager's constructor cannot rely on it. Every get call returns a new, fully injected instance.
 */
package com.edu.classroom.follow;

import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.follow.contract.InteractiveSceneProvider;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.room.RoomManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFollowManagerFactory implements Factory<AudioFollowManager> {
  private final Provider<String> idProvider;

  private final Provider<InteractiveSceneProvider> sceneProvider;

  private final Provider<FsmManager> fsmProvider;

  private final Provider<RoomManager> roomProvider;

  /**
   * Read only in get. newInstance does not take it, so it is not part of the constructor call.
   */
  private final Provider<PlaybackListener> configProvider;

  public AudioFollowManagerFactory(Provider<String> idProvider,
      Provider<InteractiveSceneProvider> sceneProvider, Provider<FsmManager> fsmProvider,
      Provider<RoomManager> roomProvider, Provider<PlaybackListener> configProvider) {
    this.idProvider = idProvider;
    this.sceneProvider = sceneProvider;
    this.fsmProvider = fsmProvider;
    this.roomProvider = roomProvider;
    this.configProvider = configProvider;
  }

  public static AudioFollowManagerFactory create(Provider<String> idProvider,
      Provider<InteractiveSceneProvider> sceneProvider, Provider<FsmManager> fsmProvider,
      Provider<RoomManager> roomProvider, Provider<PlaybackListener> configProvider) {
    return new AudioFollowManagerFactory(idProvider, sceneProvider, fsmProvider, roomProvider, configProvider);
  }

  /**
   * Returns a manager whose listener field has not been set yet, so callers using this directly
   * must inject it themselves.
   */
  public static AudioFollowManager newInstance(String id, InteractiveSceneProvider scene,
      FsmManager fsm, RoomManager room) {
    return new AudioFollowManager(id, scene, fsm, room);
  }

  @Override
  public AudioFollowManager get() {
    AudioFollowManager instance = newInstance(idProvider.get(), sceneProvider.get(), fsmProvider.get(), roomProvider.get());
    AudioFollowManagerInjector.injectConfig(instance, configProvider.get());
    return instance;
  }
}
