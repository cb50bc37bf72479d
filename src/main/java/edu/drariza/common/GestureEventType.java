/*
 * Maps protobuf numbers 0, 1 and 2 to the unknown, begin and end gesture-event constants. ADAPTER
 * reads a varint and turns it into a constant through fromValue, and getValue gives the number
 * back for writing.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum GestureEventType implements WireEnum {
  GestureEventTypeUnknown(0),
  GestureEventTypeBeginGesture(1),
  GestureEventTypeEndGesture(2);

  public static final ProtoAdapter<GestureEventType> ADAPTER = new ProtoAdapter_GestureEventType();

  private final int value;

  GestureEventType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static GestureEventType fromValue(int value) {
    // Any number outside 0 to 2 gives null, which EnumAdapter turns into an error instead of a
    // constant.
    switch (value) {
      case 0: return GestureEventTypeUnknown;
      case 1: return GestureEventTypeBeginGesture;
      case 2: return GestureEventTypeEndGesture;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_GestureEventType extends EnumAdapter<GestureEventType> {
    ProtoAdapter_GestureEventType() {
      super(GestureEventType.class);
    }

    @Override
    protected GestureEventType fromValue(int value) {
      return GestureEventType.fromValue(value);
    }
  }
}
