/*
 * Maps the wire integers 0 through 5 to six role constants and back. The nested adapter sends
 * decoding through fromValue, so message adapters such as UserRoomInfo's can write the role as a
 * varint.
 */
package edu.drariza.student.list;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 用户角色
 */
public enum UserRole implements WireEnum {
  UserRoleUnknown(0),

  UserRoleRoomTeacher(1),

  UserRoleStudent(2),

  UserRoleGroupTeacher(3),

  UserRoleTs(4),

  UserRoleSupervisor(5);

  public static final ProtoAdapter<UserRole> ADAPTER = new ProtoAdapter_UserRole();

  private final int value;

  UserRole(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static UserRole fromValue(int value) {
    switch (value) {
      case 0: return UserRoleUnknown;
      case 1: return UserRoleRoomTeacher;
      case 2: return UserRoleStudent;
      case 3: return UserRoleGroupTeacher;
      case 4: return UserRoleTs;
      case 5: return UserRoleSupervisor;
      // Numbers outside 0 to 5 give null, which makes the adapter throw
      // EnumConstantNotFoundException; UserRoomInfo's decode catches that and keeps the raw
      // number.
      default: return null;
    }
  }

  private static final class ProtoAdapter_UserRole extends EnumAdapter<UserRole> {
    ProtoAdapter_UserRole() {
      super(UserRole.class);
    }

    @Override
    protected UserRole fromValue(int value) {
      return UserRole.fromValue(value);
    }
  }
}
