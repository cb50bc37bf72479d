package edu.drariza.student.list;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Presence states of a user in class. The numbers are protocol values, so order and numbering must
 * stay fixed.
 */
public enum UserInClassStatus implements WireEnum {
  UserInClassStatusUnknown(0),

  UserInClassStatusForeground(1),

  UserInClassStatusBackground(2),

  UserInClassStatusAway(3);

  public static final ProtoAdapter<UserInClassStatus> ADAPTER = new ProtoAdapter_UserInClassStatus();

  private final int value;

  UserInClassStatus(int value) {
    this.value = value;
  }

  public static UserInClassStatus fromValue(int value) {
    switch (value) {
      case 0: return UserInClassStatusUnknown;
      case 1: return UserInClassStatusForeground;
      case 2: return UserInClassStatusBackground;
      case 3: return UserInClassStatusAway;
      // Null for an unknown number lets EnumAdapter surface it as an unknown constant, which
      // callers such as message decoders can retain as an unknown field.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserInClassStatus extends EnumAdapter<UserInClassStatus> {
    ProtoAdapter_UserInClassStatus() {
      super(UserInClassStatus.class);
    }

    @Override
    protected UserInClassStatus fromValue(int value) {
      return UserInClassStatus.fromValue(value);
    }
  }
}
