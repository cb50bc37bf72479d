/*
 * Maps wire numbers to UserBeautyMode constants so Wire can read and write this enum. Number 0 is
 * the only one defined, and ADAPTER turns incoming numbers into constants through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserBeautyMode implements WireEnum {
  UserBeautyModeUnknown(0);

  public static final ProtoAdapter<UserBeautyMode> ADAPTER = new ProtoAdapter_UserBeautyMode();

  private final int value;

  UserBeautyMode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserBeautyMode fromValue(int value) {
    switch (value) {
      case 0: return UserBeautyModeUnknown;
      // Every other number gives null. The Wire enum adapter reports that as an unknown constant
      // rather than returning a value.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserBeautyMode extends EnumAdapter<UserBeautyMode> {
    ProtoAdapter_UserBeautyMode() {
      super(UserBeautyMode.class);
    }

    @Override
    protected UserBeautyMode fromValue(int value) {
      return UserBeautyMode.fromValue(value);
    }
  }
}
