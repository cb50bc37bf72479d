/*
 * Defines static role values as a Wire protobuf enum, with numbers 0 to 3 declared in order, so
 * each constant's ordinal equals its value. ADAPTER decodes each incoming number through the
 * static fromValue switch, and getValue supplies the number when encoding. Any number outside 0 to
 * 3, such as 4 or -1, makes fromValue return null.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EvStaticRole implements WireEnum {
  EvStaticRoleUnknown(0),

  /**
   * 授课老师和副课老师
   */
  EvStaticRoleShouke(1),

  /**
   * 辅导老师
   */
  EvStaticRoleFudao(2),

  /**
   * 学生角色
   */
  EvStaticRoleStudent(3);

  public static final ProtoAdapter<EvStaticRole> ADAPTER = new ProtoAdapter_EvStaticRole();

  private final int value;

  private EvStaticRole(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static EvStaticRole fromValue(int value) {
    switch (value) {
      case 0: return EvStaticRoleUnknown;
      case 1: return EvStaticRoleShouke;
      case 2: return EvStaticRoleFudao;
      case 3: return EvStaticRoleStudent;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_EvStaticRole extends EnumAdapter<EvStaticRole> {
    ProtoAdapter_EvStaticRole() {
      super(EvStaticRole.class);
    }

    @Override
    protected EvStaticRole fromValue(int value) {
      return EvStaticRole.fromValue(value);
    }
  }
}
