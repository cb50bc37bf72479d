/*
 * Supplies SessionConfig objects for Dagger through one lazily created shared factory; get and
 * newInstance both return a new, empty SessionConfig each time.
 */
package com.edu.classroom.tools.session;

import dagger.internal.Factory;

public final class SessionConfigFactory implements Factory<SessionConfig> {
  public SessionConfigFactory() {
  }

  public static SessionConfigFactory getInstance() {
    return SessionConfigFactory.Holder.INSTANCE;
  }

  public static SessionConfigFactory create() {
    return getInstance();
  }

  public static SessionConfig newInstance() {
    return new SessionConfig();
  }

  @Override
  public SessionConfig get() {
    return newInstance();
  }

  /**
   * Loading through the holder class defers creating the shared factory until getInstance first
   * runs.
   */
  private static final class Holder {
    private static final SessionConfigFactory INSTANCE = new SessionConfigFactory();
  }
}
