/*
 * Stateless Dagger factory: create returns the same factory from its holder class, and each get
 * returns a new UserListMetaDecoder with no dependencies.
 */
package com.edu.classroom.user.channel;

import dagger.internal.Factory;

public final class UserEventBusFactory implements Factory<UserListMetaDecoder> {
  @Override
  public UserListMetaDecoder get() {
    return newInstance();
  }

  public static UserEventBusFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserListMetaDecoder newInstance() {
    return new UserListMetaDecoder();
  }

  private static final class InstanceHolder {
    private static final UserEventBusFactory INSTANCE = new UserEventBusFactory();
  }
}
