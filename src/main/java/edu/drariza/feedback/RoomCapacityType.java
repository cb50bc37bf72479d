/*
 * Enumerates room capacity kinds, each tied to a fixed protobuf wire number, with an adapter that
 * maps numbers back to constants through fromValue. A number it does not list gives null, which
 * the Wire enum adapter treats as an unknown constant.
 */
package edu.drariza.feedback;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomCapacityType implements WireEnum {
  /**
   * Wire numbers are given explicitly, so reordering the constants does not change what is
   * encoded.
   */
  Unknown(0),

  BigClass(1),

  SmallClass(2);

  public static final ProtoAdapter<RoomCapacityType> ADAPTER = new ProtoAdapter_RoomCapacityType();

  private final int value;

  RoomCapacityType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static RoomCapacityType fromValue(int value) {
    switch (value) {
      case 0: return Unknown;
      case 1: return BigClass;
      case 2: return SmallClass;
      // Any number other than 0, 1 or 2 gives null.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_RoomCapacityType extends EnumAdapter<RoomCapacityType> {
    ProtoAdapter_RoomCapacityType() {
      super(RoomCapacityType.class);
    }

    @Override
    protected RoomCapacityType fromValue(int value) {
      return RoomCapacityType.fromValue(value);
    }
  }
}
