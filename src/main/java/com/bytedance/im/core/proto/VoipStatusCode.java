/*
 * Protobuf enum with one constant, SUCCESS, on wire value 0; the adapter decodes numbers through
 * fromValue.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum VoipStatusCode implements WireEnum {
  SUCCESS(0);

  public static final ProtoAdapter<VoipStatusCode> ADAPTER = new ProtoAdapter_VoipStatusCode();

  /**
   * The number written on the wire, returned by getValue.
   */
  private final int value;

  VoipStatusCode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static VoipStatusCode fromValue(int value) {
    switch (value) {
      case 0: return SUCCESS;
      // Every number other than 0 gives null, so callers of fromValue must handle a missing
      // constant.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_VoipStatusCode extends EnumAdapter<VoipStatusCode> {
    ProtoAdapter_VoipStatusCode() {
      super(VoipStatusCode.class);
    }

    @Override
    protected VoipStatusCode fromValue(int value) {
      return VoipStatusCode.fromValue(value);
    }
  }
}
