/*
 * Stateless factory for MarkProvider. getInstance and create return the one factory that
 * InstanceHolder builds on first access, while get and newInstance create a new MarkProvider on
 * every call.
 */
package com.edu.classroom.tools;

import dagger.internal.Factory;

public final class MarkProviderFactory implements Factory<MarkProvider> {
  @Override
  public MarkProvider get() {
    return newInstance();
  }

  public static MarkProviderFactory getInstance() {
    return InstanceHolder.FSM_INSTANCE;
  }

  public static MarkProviderFactory create() {
    return getInstance();
  }

  public static MarkProvider newInstance() {
    return new MarkProvider();
  }

  private static final class InstanceHolder {
    private static final MarkProviderFactory FSM_INSTANCE = new MarkProviderFactory();
  }
}
