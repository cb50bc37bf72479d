/*
 * Returns a new LiveMessageRepo on every get call; the shared factory instance is created by the
 * holder class the first time create is called.
 */
package com.edu.classroom.message.repo;

import dagger.internal.Factory;

public final class LiveMessageRepoFactory implements Factory<LiveMessageRepo> {
  @Override
  public LiveMessageRepo get() {
    return provideLiveMessageRepo();
  }

  public static LiveMessageRepoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LiveMessageRepo provideLiveMessageRepo() {
    return new LiveMessageRepo();
  }

  private static final class InstanceHolder {
    private static final LiveMessageRepoFactory INSTANCE = new LiveMessageRepoFactory();
  }
}
