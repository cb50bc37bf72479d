/*
 * Dagger factory for StopwatchFieldDecoder: create returns one shared factory, while each get
 * builds a new decoder with no dependencies.
 */
package com.edu.classroom.tools.stopwatch.timer;

import dagger.internal.Factory;

public final class StopwatchHelperFactory implements Factory<StopwatchFieldDecoder> {
  @Override
  public StopwatchFieldDecoder get() {
    return newInstance();
  }

  public static StopwatchHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StopwatchFieldDecoder newInstance() {
    return new StopwatchFieldDecoder();
  }

  /**
   * The holder class creates the shared factory on first use of create, relying on class
   * initialization running once.
   */
  private static final class InstanceHolder {
    private static final StopwatchHelperFactory INSTANCE = new StopwatchHelperFactory();
  }
}
