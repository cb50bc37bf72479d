/*
 * Builds GroupManagerImpl objects for Dagger from a GroupRepository provider and a String
 * provider. Both are called again on each get, so every manager is new.
 */
package com.edu.classroom.tools.group;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupManagerFactory implements Factory<GroupManagerImpl> {
  private final Provider<GroupRepository> fsmProvider;
  private final Provider<String> nameProvider;

  public GroupManagerFactory(Provider<GroupRepository> fsmProvider, Provider<String> nameProvider) {
    this.fsmProvider = fsmProvider;
    this.nameProvider = nameProvider;
  }

  public static GroupManagerFactory create(Provider<GroupRepository> fsmProvider, Provider<String> nameProvider) {
    return new GroupManagerFactory(fsmProvider, nameProvider);
  }

  /**
   * The String is passed as the room id, and the repository comes first to match the
   * GroupManagerImpl constructor.
   */
  public static GroupManagerImpl newInstance(GroupRepository fsm, String roomId) {
    return new GroupManagerImpl(fsm, roomId);
  }

  @Override
  public GroupManagerImpl get() {
    return newInstance(fsmProvider.get(), nameProvider.get());
  }
}
