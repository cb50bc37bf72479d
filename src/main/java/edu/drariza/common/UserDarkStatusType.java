/*
 * Lists four dark-status types with protobuf numbers 0 to 3, and the nested EnumAdapter uses
 * fromValue to turn decoded numbers back into constants.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserDarkStatusType implements WireEnum {
  DarkStatusTypeUnknown(0),

  DarkStatusTypeNotIn(1),

  DarkStatusTypeSecond(2),

  DarkStatusTypeWhole(3);

  public static final ProtoAdapter<UserDarkStatusType> ADAPTER = new ProtoAdapter_UserDarkStatusType();

  private final int value;

  UserDarkStatusType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserDarkStatusType fromValue(int value) {
    // Numbers outside 0 to 3 return null, which the EnumAdapter reports as
    // EnumConstantNotFoundException; UserDarkStatus catches it and keeps the number as an unknown
    // field.
    switch (value) {
      case 0: return DarkStatusTypeUnknown;
      case 1: return DarkStatusTypeNotIn;
      case 2: return DarkStatusTypeSecond;
      case 3: return DarkStatusTypeWhole;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserDarkStatusType extends EnumAdapter<UserDarkStatusType> {
    ProtoAdapter_UserDarkStatusType() {
      super(UserDarkStatusType.class);
    }

    @Override
    protected UserDarkStatusType fromValue(int value) {
      return UserDarkStatusType.fromValue(value);
    }
  }
}
