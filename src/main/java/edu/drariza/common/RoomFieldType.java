/*
 * Pairs wire numbers 0 and 1 with enum constants; getValue feeds encoding, and fromValue feeds
 * ADAPTER when decoding, so any number beyond these two is reported as unknown.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomFieldType implements WireEnum {
  RoomFieldTypeUnknown(0),
  RoomFieldTypeRoomName(1);

  public static final ProtoAdapter<RoomFieldType> ADAPTER = new ProtoAdapter_RoomFieldType();

  private final int value;

  RoomFieldType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static RoomFieldType fromValue(int value) {
    // A null result is how EnumAdapter learns that a number is undefined and raises its not-found
    // exception.
    switch (value) {
      case 0: return RoomFieldTypeUnknown;
      case 1: return RoomFieldTypeRoomName;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_RoomFieldType extends EnumAdapter<RoomFieldType> {
    ProtoAdapter_RoomFieldType() {
      super(RoomFieldType.class);
    }

    @Override
    protected RoomFieldType fromValue(int value) {
      return RoomFieldType.fromValue(value);
    }
  }
}
