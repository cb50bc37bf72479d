/*
 * Maps protobuf numbers 0 and 1 to GestureStateUnknown and GestureStateOn. ADAPTER converts
 * between varints and constants using fromValue and getValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum GestureState implements WireEnum {
  GestureStateUnknown(0),
  GestureStateOn(1);

  public static final ProtoAdapter<GestureState> ADAPTER = new ProtoAdapter_GestureState();

  private final int value;

  GestureState(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static GestureState fromValue(int value) {
    // Numbers other than 0 and 1 give null, which EnumAdapter reports as an unknown constant.
    switch (value) {
      case 0: return GestureStateUnknown;
      case 1: return GestureStateOn;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_GestureState extends EnumAdapter<GestureState> {
    ProtoAdapter_GestureState() {
      super(GestureState.class);
    }

    @Override
    protected GestureState fromValue(int value) {
      return GestureState.fromValue(value);
    }
  }
}
