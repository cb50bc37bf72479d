/*
 * Enumerates two screen-share states numbered 0 and 1 on the wire, with a Wire adapter that maps
 * numbers back to constants.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ScreenShareStatus implements WireEnum {
  ScreenShareStateNormal(0),

  ScreenShareStatePause(1);

  public static final ProtoAdapter<ScreenShareStatus> ADAPTER = new ProtoAdapter_ScreenShareStatus();

  private final int value;

  ScreenShareStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Any other number returns null; ScreenShareState's decode catches the exception the adapter
   * then throws and keeps the raw number.
   */
  public static ScreenShareStatus fromValue(int value) {
    switch (value) {
      case 0: return ScreenShareStateNormal;
      case 1: return ScreenShareStatePause;
      default: return null;
    }
  }

  private static final class ProtoAdapter_ScreenShareStatus extends EnumAdapter<ScreenShareStatus> {
    ProtoAdapter_ScreenShareStatus() {
      super(ScreenShareStatus.class);
    }

    @Override
    protected ScreenShareStatus fromValue(int value) {
      return ScreenShareStatus.fromValue(value);
    }
  }
}
