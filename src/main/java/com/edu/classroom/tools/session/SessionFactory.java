/*
 * Supplies Session objects for Dagger through one lazily created shared factory, returning a new
 * Session from every get or newInstance call.
 */
package com.edu.classroom.tools.session;

import dagger.internal.Factory;

public final class SessionFactory implements Factory<Session> {
  public SessionFactory() {
  }

  public static SessionFactory getInstance() {
    return SessionFactory.Holder.INSTANCE;
  }

  public static SessionFactory create() {
    return getInstance();
  }

  public static Session newInstance() {
    return new Session();
  }

  @Override
  public Session get() {
    return newInstance();
  }

  private static final class Holder {
    private static final SessionFactory INSTANCE = new SessionFactory();
  }
}
