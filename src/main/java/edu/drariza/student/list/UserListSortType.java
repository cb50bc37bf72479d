/*
 * Maps the wire integers 0, 1 and 2 to three sort-order constants and back, and its nested
 * EnumAdapter lets Wire messages read and write this type as a varint.
 */
package edu.drariza.student.list;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 用户列表排序类型
 */
public enum UserListSortType implements WireEnum {
  UserListSortTypeUnknown(0),

  UserListSortTypeOnline(1),

  /**
   * 按举手排序
   */
  UserListSortTypeHandUp(2);

  public static final ProtoAdapter<UserListSortType> ADAPTER = new ProtoAdapter_UserListSortType();

  private final int value;

  UserListSortType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static UserListSortType fromValue(int value) {
    switch (value) {
      case 0: return UserListSortTypeUnknown;
      case 1: return UserListSortTypeOnline;
      case 2: return UserListSortTypeHandUp;
      // Any other number yields null, which the adapter passes on; Wire's EnumAdapter then reports
      // the value as not found instead of returning a constant.
      default: return null;
    }
  }

  private static final class ProtoAdapter_UserListSortType extends EnumAdapter<UserListSortType> {
    ProtoAdapter_UserListSortType() {
      super(UserListSortType.class);
    }

    @Override
    protected UserListSortType fromValue(int value) {
      return UserListSortType.fromValue(value);
    }
  }
}
