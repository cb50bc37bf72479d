/*
 * Builds GroupingManager objects for Dagger from a GroupStateManager provider. Each get asks the
 * provider again and wraps the result in a new manager.
 */
package com.edu.classroom.tools.grouping;

import com.edu.classroom.message.fsm.GroupStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupingManagerFactory implements Factory<GroupingManager> {
  private final Provider<GroupStateManager> fsmProvider;

  public GroupingManagerFactory(Provider<GroupStateManager> fsmProvider) {
    this.fsmProvider = fsmProvider;
  }

  public static GroupingManagerFactory create(Provider<GroupStateManager> fsmProvider) {
    return new GroupingManagerFactory(fsmProvider);
  }

  /**
   * Static path for callers that already hold a GroupStateManager and need no provider.
   */
  public static GroupingManager newInstance(GroupStateManager fsm) {
    return new GroupingManager(fsm);
  }

  @Override
  public GroupingManager get() {
    return newInstance(fsmProvider.get());
  }
}
