/*
 * Enumerates nine user roles with fixed protobuf numbers 0 to 8, plus a Wire adapter that maps
 * wire integers back to constants through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserRoomRole implements WireEnum {
  UserRoomRoleUnknown(0),

  /**
   * 房间主讲老师
   */
  UserRoomRoleRoomTeacher(1),

  /**
   * 学生
   */
  UserRoomRoleStudent(2),

  /**
   * 群老师
   */
  UserRoomRoleGroupTeacher(3),

  /**
   * TS
   */
  UserRoomRoleTs(4),

  /**
   * 超级管理员
   */
  UserRoomRoleSupervisor(5),

  /**
   * 系统角色
   */
  UserRoomRoleSystem(6),

  /**
   * 助老
   */
  UserRoomRoleAssistTeacher(7),

  /**
   * 自定义角色
   */
  UserRoomRoleCustom(8),
  ;

  public static final ProtoAdapter<UserRoomRole> ADAPTER = new ProtoAdapter_UserRoomRole();

  private final int value;

  /**
   * The wire number is stored explicitly rather than taken from ordinal(), so reordering the
   * constants does not change what goes on the wire.
   */
  UserRoomRole(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Must list every constant. A number with no case, for example 9, returns null, which the
   * adapter reports by throwing EnumConstantNotFoundException.
   */
  public static UserRoomRole fromValue(int value) {
    switch (value) {
      case 0: return UserRoomRoleUnknown;
      case 1: return UserRoomRoleRoomTeacher;
      case 2: return UserRoomRoleStudent;
      case 3: return UserRoomRoleGroupTeacher;
      case 4: return UserRoomRoleTs;
      case 5: return UserRoomRoleSupervisor;
      case 6: return UserRoomRoleSystem;
      case 7: return UserRoomRoleAssistTeacher;
      case 8: return UserRoomRoleCustom;
      default: return null;
    }
  }

  private static final class ProtoAdapter_UserRoomRole extends EnumAdapter<UserRoomRole> {
    ProtoAdapter_UserRoomRole() {
      super(UserRoomRole.class);
    }

    @Override
    protected UserRoomRole fromValue(int value) {
      return UserRoomRole.fromValue(value);
    }
  }
}
