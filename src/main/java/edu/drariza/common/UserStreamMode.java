/*
 * Maps the wire integers 0, 1 and 2 to three enum constants and back, with an adapter that encodes
 * and decodes fields of this type as varints.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserStreamMode implements WireEnum {
  UserStreamModeUnknown(0),
  UserStreamModePrimary(1),
  UserStreamModeSecondary(2);

  public static final ProtoAdapter<UserStreamMode> ADAPTER = new ProtoAdapter_UserStreamMode();

  private final int value;

  private UserStreamMode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserStreamMode fromValue(int value) {
    // Returns null for any number outside 0 to 2, and the adapter turns that null into an
    // exception while decoding.
    switch (value) {
      case 0: return UserStreamModeUnknown;
      case 1: return UserStreamModePrimary;
      case 2: return UserStreamModeSecondary;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserStreamMode extends EnumAdapter<UserStreamMode> {
    ProtoAdapter_UserStreamMode() {
      super(UserStreamMode.class);
    }

    @Override
    protected UserStreamMode fromValue(int value) {
      return UserStreamMode.fromValue(value);
    }
  }
}
