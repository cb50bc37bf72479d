/*
 * Protobuf enum with one constant, VOIP_TYPE_NOT_USED, on wire value 0; the adapter decodes
 * through fromValue.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum VoipType implements WireEnum {
  VOIP_TYPE_NOT_USED(0);

  public static final ProtoAdapter<VoipType> ADAPTER = new ProtoAdapter_VoipType();

  /**
   * The number written on the wire, returned by getValue.
   */
  private final int value;

  VoipType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static VoipType fromValue(int value) {
    switch (value) {
      case 0: return VOIP_TYPE_NOT_USED;
      // Every number other than 0 gives null, so callers of fromValue must handle a missing
      // constant.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_VoipType extends EnumAdapter<VoipType> {
    ProtoAdapter_VoipType() {
      super(VoipType.class);
    }

    @Override
    protected VoipType fromValue(int value) {
      return VoipType.fromValue(value);
    }
  }
}
