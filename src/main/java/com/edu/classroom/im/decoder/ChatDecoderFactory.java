/*
 * Feeds Dagger ChatChannelMessageDecoder objects; nothing here reuses a decoder, since get()
 * always calls the constructor.
 */
package com.edu.classroom.im.decoder;

import dagger.internal.Factory;

/**
 * Dagger factory with no dependencies: one shared factory, but each get() builds a new ChatChannelMessageDecoder.
 */
public final class ChatDecoderFactory implements Factory<ChatChannelMessageDecoder> {
  @Override
  public ChatChannelMessageDecoder get() {
    return newInstance();
  }

  public static ChatDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatChannelMessageDecoder newInstance() {
    return new ChatChannelMessageDecoder();
  }

  /**
   * Holder idiom: the single factory appears on the first create(), not when ChatDecoderFactory
   * loads.
   */
  private static final class InstanceHolder {
    private static final ChatDecoderFactory INSTANCE = new ChatDecoderFactory();
  }
}
