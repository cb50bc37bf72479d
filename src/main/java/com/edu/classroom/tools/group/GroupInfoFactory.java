/*
 * Supplies GroupRepositoryImpl objects for Dagger through one lazily created shared factory. Each
 * get or newInstance builds a fresh repository, so repository state is never shared through this
 * factory.
 */
package com.edu.classroom.tools.group;

import dagger.internal.Factory;

public final class GroupInfoFactory implements Factory<GroupRepositoryImpl> {
  public GroupInfoFactory() {
  }

  public static GroupInfoFactory getInstance() {
    return GroupInfoFactory.Holder.INSTANCE;
  }

  public static GroupInfoFactory create() {
    return getInstance();
  }

  public static GroupRepositoryImpl newInstance() {
    return new GroupRepositoryImpl();
  }

  @Override
  public GroupRepositoryImpl get() {
    return newInstance();
  }

  private static final class Holder {
    private static final GroupInfoFactory INSTANCE = new GroupInfoFactory();
  }
}
