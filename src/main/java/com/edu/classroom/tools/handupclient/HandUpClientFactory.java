/*
 * Supplies HandUpClient objects for Dagger through one lazily created shared factory; each get
 * builds a new client, which looks up its own network service.
 */
package com.edu.classroom.tools.handupclient;

import dagger.internal.Factory;

public final class HandUpClientFactory implements Factory<HandUpClient> {
  public HandUpClientFactory() {
  }

  public static HandUpClientFactory getInstance() {
    return Holder.INSTANCE;
  }

  public static HandUpClientFactory create() {
    return getInstance();
  }

  public static HandUpClient newInstance() {
    return new HandUpClient();
  }

  @Override
  public HandUpClient get() {
    return newInstance();
  }

  private static final class Holder {
    private static final HandUpClientFactory INSTANCE = new HandUpClientFactory();
  }
}
