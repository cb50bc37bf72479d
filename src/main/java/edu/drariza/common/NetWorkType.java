/*
 * Holds the single wire number 0 as an enum constant for protobuf encoding; getValue gives the
 * number that is written, and fromValue returns null for every other number.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum NetWorkType implements WireEnum {
  NetWorkTypeUnknown(0);

  public static final ProtoAdapter<NetWorkType> ADAPTER = new ProtoAdapter_NetWorkType();

  private final int value;

  NetWorkType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static NetWorkType fromValue(int value) {
    // Only 0 resolves here. EnumAdapter turns the null for any other number into an exception,
    // which a decoding message can catch and keep as an unknown field.
    switch (value) {
      case 0: return NetWorkTypeUnknown;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_NetWorkType extends EnumAdapter<NetWorkType> {
    ProtoAdapter_NetWorkType() {
      super(NetWorkType.class);
    }

    @Override
    protected NetWorkType fromValue(int value) {
      return NetWorkType.fromValue(value);
    }
  }
}
