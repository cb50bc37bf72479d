/*
 * Assigns the three display dimensions fixed protobuf integers, and its ADAPTER lets messages
 * write a DisplayDimension as that integer and turn an integer they read back into the constant.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum DisplayDimension implements WireEnum {
  DisplayDimensionUnknown(0),
  DisplayDimensionRoom(1),
  DisplayDimensionGroup(2);

  public static final ProtoAdapter<DisplayDimension> ADAPTER = new ProtoAdapter_DisplayDimension();

  private final int value;

  DisplayDimension(int value) {
    this.value = value;
  }

  public static DisplayDimension fromValue(int value) {
    switch (value) {
      case 0: return DisplayDimensionUnknown;
      case 1: return DisplayDimensionRoom;
      case 2: return DisplayDimensionGroup;
      // A number outside 0 to 2 maps to null, so input carrying a value not listed here makes the
      // adapter throw EnumConstantNotFoundException instead of returning a constant.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_DisplayDimension extends EnumAdapter<DisplayDimension> {
    ProtoAdapter_DisplayDimension() {
      super(DisplayDimension.class);
    }

    @Override
    protected DisplayDimension fromValue(int value) {
      return DisplayDimension.fromValue(value);
    }
  }
}
