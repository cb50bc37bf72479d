/*
 * Maps the wire numbers 0 and 1 to constants in both directions. getValue gives the number that is
 * written, fromValue turns a number that is read back into a constant, and ADAPTER ties the two
 * into Wire encoding.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ActionType implements WireEnum {
  ACTION_TYPE_NOT_USED(0),
  PIN(1);

  public static final ProtoAdapter<ActionType> ADAPTER = new ProtoAdapter_ActionType();

  private final int value;

  ActionType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ActionType fromValue(int value) {
    switch (value) {
      case 0: return ACTION_TYPE_NOT_USED;
      case 1: return PIN;
      // Any other number, such as 2, yields null, and EnumAdapter decoding turns that into an
      // EnumConstantNotFoundException.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ActionType extends EnumAdapter<ActionType> {
    ProtoAdapter_ActionType() {
      super(ActionType.class);
    }

    @Override
    protected ActionType fromValue(int value) {
      return ActionType.fromValue(value);
    }
  }
}
