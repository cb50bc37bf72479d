/*
 * Encodes a three-state setting (unknown, enabled or disabled) as wire numbers 0, 1 and 2 for Wire
 * messages. fromValue maps a number to its constant, or to null if there is none, and the private
 * EnumAdapter subclass calls it while decoding. getValue supplies the number written on encode.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SettingStatus implements WireEnum {
  SettingStatusUnknown(0),

  SettingStatusEnable(1),

  SettingStatusDisable(2);

  public static final ProtoAdapter<SettingStatus> ADAPTER = new ProtoAdapter_SettingStatus();

  private final int value;

  SettingStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static SettingStatus fromValue(int value) {
    switch (value) {
      case 0: return SettingStatusUnknown;
      case 1: return SettingStatusEnable;
      case 2: return SettingStatusDisable;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_SettingStatus extends EnumAdapter<SettingStatus> {
    ProtoAdapter_SettingStatus() {
      super(SettingStatus.class);
    }

    @Override
    protected SettingStatus fromValue(int value) {
      return SettingStatus.fromValue(value);
    }
  }
}
