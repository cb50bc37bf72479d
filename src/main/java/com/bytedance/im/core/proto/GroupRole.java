/*
 * Maps wire value 0 to GROUP_ROLE_NOT_USED and back; ADAPTER reads and writes it as a protobuf
 * enum through fromValue and getValue.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum GroupRole implements WireEnum {
  GROUP_ROLE_NOT_USED(0);

  public static final ProtoAdapter<GroupRole> ADAPTER = new ProtoAdapter_GroupRole();

  private final int value;

  GroupRole(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static GroupRole fromValue(int value) {
    // Only 0 has a constant here, so any other value gives null, and callers must handle that.
    switch (value) {
      case 0: return GROUP_ROLE_NOT_USED;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_GroupRole extends EnumAdapter<GroupRole> {
    ProtoAdapter_GroupRole() {
      super(GroupRole.class);
    }

    @Override
    protected GroupRole fromValue(int value) {
      return GroupRole.fromValue(value);
    }
  }
}
