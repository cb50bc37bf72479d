/*
 * Supplies WallChatListDecoder objects to Dagger. create() hands back a single lazily made
 * factory, and each get() or newInstance() call constructs another decoder.
 */
package com.edu.classroom.im.decoder;

import dagger.internal.Factory;

/**
 * Dagger factory with no dependencies: one shared factory, but each get() builds a new WallChatListDecoder.
 */
public final class WallChatListDecoderFactory implements Factory<WallChatListDecoder> {
  @Override
  public WallChatListDecoder get() {
    // Delegates to newInstance(), so injected and direct construction take the same path.
    return newInstance();
  }

  public static WallChatListDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WallChatListDecoder newInstance() {
    return new WallChatListDecoder();
  }

  private static final class InstanceHolder {
    private static final WallChatListDecoderFactory INSTANCE = new WallChatListDecoderFactory();
  }
}
