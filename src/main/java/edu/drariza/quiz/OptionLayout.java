/*
 * Lists option layouts as a Wire enum, numbered 0 for unknown through 3, and each constant's
 * number is what goes on the wire.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum OptionLayout implements WireEnum {
  OptionLayoutUnknown(0),

  OptionLayoutFourMulOne(1),

  OptionLayoutTwoMulTwo(2),

  OptionLayoutOneMulFour(3);

  /**
   * Decoding a number that fromValue maps to null, such as 4, throws EnumConstantNotFoundException
   * instead of returning a constant.
   */
  public static final ProtoAdapter<OptionLayout> ADAPTER = new ProtoAdapter_OptionLayout();

  private final int value;

  private OptionLayout(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static OptionLayout fromValue(int value) {
    switch (value) {
      case 0: return OptionLayoutUnknown;
      case 1: return OptionLayoutFourMulOne;
      case 2: return OptionLayoutTwoMulTwo;
      case 3: return OptionLayoutOneMulFour;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_OptionLayout extends EnumAdapter<OptionLayout> {
    ProtoAdapter_OptionLayout() {
      super(OptionLayout.class);
    }

    @Override
    protected OptionLayout fromValue(int value) {
      return OptionLayout.fromValue(value);
    }
  }
}
