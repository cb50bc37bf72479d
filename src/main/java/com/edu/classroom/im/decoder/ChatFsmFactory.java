/*
 * Produces ChatFsmFieldDecoder objects for Dagger, a new one per get(), from one factory shared by
 * all create() callers.
 */
package com.edu.classroom.im.decoder;

import dagger.internal.Factory;

/**
 * Dagger factory with no dependencies: one shared factory, but each get() builds a new ChatFsmFieldDecoder.
 */
public final class ChatFsmFactory implements Factory<ChatFsmFieldDecoder> {
  @Override
  public ChatFsmFieldDecoder get() {
    return newInstance();
  }

  public static ChatFsmFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatFsmFieldDecoder newInstance() {
    // The decoder takes no constructor arguments, so the factory holds no providers.
    return new ChatFsmFieldDecoder();
  }

  private static final class InstanceHolder {
    private static final ChatFsmFactory INSTANCE = new ChatFsmFactory();
  }
}
