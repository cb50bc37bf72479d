/*
 * Protobuf enum mapping the wire numbers 0 to 3 to four group types. getValue gives each
 * constant's number for encoding, and the nested EnumAdapter turns a decoded number back into a
 * constant through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 分组类型
 */
public enum GroupType implements WireEnum {
  /**
   *  未知类型
   */
  GroupTypeUnknown(0),

  GroupTypeClass(1),

  GroupTypeChat(2),

  GroupTypeMiniGroup(3);

  public static final ProtoAdapter<GroupType> ADAPTER = new ProtoAdapter_GroupType();

  private final int value;

  GroupType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static GroupType fromValue(int value) {
    // A number outside 0 to 3 returns null instead of throwing, leaving the caller or adapter to
    // handle it.
    switch (value) {
      case 0: return GroupTypeUnknown;
      case 1: return GroupTypeClass;
      case 2: return GroupTypeChat;
      case 3: return GroupTypeMiniGroup;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_GroupType extends EnumAdapter<GroupType> {
    ProtoAdapter_GroupType() {
      super(GroupType.class);
    }

    @Override
    protected GroupType fromValue(int value) {
      return GroupType.fromValue(value);
    }
  }
}
