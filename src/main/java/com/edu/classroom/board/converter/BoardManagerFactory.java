/*
 * Dagger factory for BoardFsmFieldDecoder: get() delegates to newInstance(), so each call yields a
 * new decoder, and the factory itself is a single instance created lazily through the nested
 * Holder class.
 */
package com.edu.classroom.board.converter;

import dagger.internal.Factory;

public final class BoardManagerFactory implements Factory<BoardFsmFieldDecoder> {
  private static final class Holder {
    private static final BoardManagerFactory INSTANCE = new BoardManagerFactory();
  }

  public static BoardManagerFactory create() {
    return getInstance();
  }

  public static BoardManagerFactory getInstance() {
    return Holder.INSTANCE;
  }

  public static BoardFsmFieldDecoder newInstance() {
    return new BoardFsmFieldDecoder();
  }

  @Override
  public BoardFsmFieldDecoder get() {
    return newInstance();
  }
}
