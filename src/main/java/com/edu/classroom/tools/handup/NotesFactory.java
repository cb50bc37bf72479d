/*
 * Supplies HandUpStatisticDecoder objects for Dagger through one lazily created shared factory;
 * get and newInstance build a new decoder on each call.
 */
package com.edu.classroom.tools.handup;

import dagger.internal.Factory;

public final class NotesFactory implements Factory<HandUpStatisticDecoder> {
  public NotesFactory() {
  }

  public static NotesFactory getInstance() {
    return NotesFactory.Holder.INSTANCE;
  }

  public static NotesFactory create() {
    return getInstance();
  }

  public static HandUpStatisticDecoder newInstance() {
    return new HandUpStatisticDecoder();
  }

  @Override
  public HandUpStatisticDecoder get() {
    return newInstance();
  }

  /**
   * The holder class is loaded only on the first getInstance call, so the instance is created
   * lazily and once.
   */
  private static final class Holder {
    private static final NotesFactory INSTANCE = new NotesFactory();
  }
}
