/*
 * Creates ChatHistory objects for Dagger, one per get(); the @Inject constructor takes nothing, so
 * no providers are held.
 */
package com.edu.classroom.im.history.store;

import dagger.internal.Factory;

/**
 * Dagger factory with no dependencies: one shared factory, but each get() builds a new ChatHistory.
 */
public final class ChatHistoryFactory implements Factory<ChatHistory> {
  @Override
  public ChatHistory get() {
    return newInstance();
  }

  public static ChatHistoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatHistory newInstance() {
    return new ChatHistory();
  }

  private static final class InstanceHolder {
    /**
     * The lone factory, built lazily through holder class initialization.
     */
    private static final ChatHistoryFactory INSTANCE = new ChatHistoryFactory();
  }
}
