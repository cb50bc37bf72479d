/*
 * Lists the user window modes with protobuf numbers 0 to 2 and maps those numbers to constants for
 * the Wire adapter that messages such as UserWindowModeChange use.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserWindowMode implements WireEnum {
  UserWindowModeUnknown(0),

  UserWindowModeSmall(1),

  UserWindowModeBig(2);

  public static final ProtoAdapter<UserWindowMode> ADAPTER = new ProtoAdapter_UserWindowMode();

  private final int value;

  UserWindowMode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserWindowMode fromValue(int value) {
    // Any number outside 0 to 2, negatives included, gives null rather than an exception.
    switch (value) {
      case 0: return UserWindowModeUnknown;
      case 1: return UserWindowModeSmall;
      case 2: return UserWindowModeBig;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserWindowMode extends EnumAdapter<UserWindowMode> {
    ProtoAdapter_UserWindowMode() {
      super(UserWindowMode.class);
    }

    @Override
    protected UserWindowMode fromValue(int value) {
      // Delegates so the adapter and callers share one mapping.
      return UserWindowMode.fromValue(value);
    }
  }
}
