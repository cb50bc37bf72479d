/*
 * Lists the user video modes with their protobuf numbers 0 to 3, and converts between numbers and
 * constants for the Wire adapter.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserVideoMode implements WireEnum {
  UserVideoModeUnknown(0),

  UserVideoModeBoard(1),

  UserVideoModeHuman(2),

  UserVideoModeRoomBoard(3);

  public static final ProtoAdapter<UserVideoMode> ADAPTER = new ProtoAdapter_UserVideoMode();

  /**
   * The number written on the wire; getValue returns it and fromValue maps it back.
   */
  private final int value;

  UserVideoMode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserVideoMode fromValue(int value) {
    switch (value) {
      case 0: return UserVideoModeUnknown;
      case 1: return UserVideoModeBoard;
      case 2: return UserVideoModeHuman;
      case 3: return UserVideoModeRoomBoard;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserVideoMode extends EnumAdapter<UserVideoMode> {
    ProtoAdapter_UserVideoMode() {
      super(UserVideoMode.class);
    }

    @Override
    protected UserVideoMode fromValue(int value) {
      // A null from fromValue makes the base adapter treat the number as unknown, which message
      // decoders catch as EnumConstantNotFoundException.
      return UserVideoMode.fromValue(value);
    }
  }
}
