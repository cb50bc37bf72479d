/*
 * Protobuf enum with one constant, IDLE, on wire value 0; the adapter decodes numbers through
 * fromValue.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum VoipStatus implements WireEnum {
  IDLE(0);

  public static final ProtoAdapter<VoipStatus> ADAPTER = new ProtoAdapter_VoipStatus();

  /**
   * The number written on the wire, returned by getValue.
   */
  private final int value;

  VoipStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static VoipStatus fromValue(int value) {
    switch (value) {
      case 0: return IDLE;
      // Every number other than 0 gives null, so callers of fromValue must handle a missing
      // constant.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_VoipStatus extends EnumAdapter<VoipStatus> {
    ProtoAdapter_VoipStatus() {
      super(VoipStatus.class);
    }

    @Override
    protected VoipStatus fromValue(int value) {
      return VoipStatus.fromValue(value);
    }
  }
}
