/*
 * Lists four user states with the protobuf numbers 0 to 3 and maps numbers back to constants
 * through fromValue, which the nested EnumAdapter calls when decoding.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserCurStatus implements WireEnum {
  Unknown(0),

  Foreground(1),

  Background(2),

  Leave(3);

  public static final ProtoAdapter<UserCurStatus> ADAPTER = new ProtoAdapter_UserCurStatus();

  private final int value;

  UserCurStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserCurStatus fromValue(int value) {
    // Any number outside 0 to 3 yields null, which the Wire EnumAdapter turns into an
    // EnumConstantNotFoundException; UserCurrentState catches that case.
    switch (value) {
      case 0: return Unknown;
      case 1: return Foreground;
      case 2: return Background;
      case 3: return Leave;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserCurStatus extends EnumAdapter<UserCurStatus> {
    ProtoAdapter_UserCurStatus() {
      super(UserCurStatus.class);
    }

    @Override
    protected UserCurStatus fromValue(int value) {
      return UserCurStatus.fromValue(value);
    }
  }
}
