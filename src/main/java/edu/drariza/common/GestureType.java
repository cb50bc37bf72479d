/*
 * Maps protobuf numbers 0 to 4 to the gesture constants listed below, from GestureTypeUnknown to
 * GestureType666. ADAPTER reads varints through fromValue and writes them through getValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum GestureType implements WireEnum {
  GestureTypeUnknown(0),
  GestureTypeHighFive(1),
  GestureTypeHeart(2),
  GestureTypeLike(3),
  GestureType666(4);

  public static final ProtoAdapter<GestureType> ADAPTER = new ProtoAdapter_GestureType();

  private final int value;

  GestureType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static GestureType fromValue(int value) {
    // The number is the wire value, not the ordinal. Anything outside 0 to 4 gives null, which
    // EnumAdapter turns into an unknown-constant error.
    switch (value) {
      case 0: return GestureTypeUnknown;
      case 1: return GestureTypeHighFive;
      case 2: return GestureTypeHeart;
      case 3: return GestureTypeLike;
      case 4: return GestureType666;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_GestureType extends EnumAdapter<GestureType> {
    ProtoAdapter_GestureType() {
      super(GestureType.class);
    }

    @Override
    protected GestureType fromValue(int value) {
      return GestureType.fromValue(value);
    }
  }
}
