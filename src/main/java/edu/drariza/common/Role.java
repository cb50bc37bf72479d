/*
 * Lists the user roles with wire numbers 0 to 4, and maps numbers back to constants for the nested
 * adapter used when protobuf data carries a role.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 用户身份
 */
public enum Role implements WireEnum {
  /**
   * 未知
   */
  RoleKeyUnkown(0),

  /**
   * 普通学生
   */
  RoleKeyStudent(1),

  /**
   * 普通主讲
   */
  RoleKeyTeacher(2),

  /**
   * 小组老师
   */
  RoleGroupTeacher(3),

  /**
   * 家长
   */
  RoleKeyParents(4);

  public static final ProtoAdapter<Role> ADAPTER = new ProtoAdapter_Role();

  private final int value;

  Role(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Role fromValue(int value) {
    // Numbers outside 0 to 4, negatives included, return null. The adapter relies on this switch,
    // so a constant added without a case here could be written but never read back.
    switch (value) {
      case 0: return RoleKeyUnkown;
      case 1: return RoleKeyStudent;
      case 2: return RoleKeyTeacher;
      case 3: return RoleGroupTeacher;
      case 4: return RoleKeyParents;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // This number, not ordinal(), is what goes on the wire. Reordering the constants leaves
    // encoded data unchanged as long as each keeps its number.
    return value;
  }

  private static final class ProtoAdapter_Role extends EnumAdapter<Role> {
    ProtoAdapter_Role() {
      super(Role.class);
    }

    @Override
    protected Role fromValue(int value) {
      return Role.fromValue(value);
    }
  }
}
