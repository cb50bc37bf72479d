/*
 * Maps the two constants to wire numbers 0 and 1 and supplies the Wire adapter that converts
 * between them.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Ratio implements WireEnum {
  DefaultRatio(0),

  WideRatio(1);

  public static final ProtoAdapter<Ratio> ADAPTER = new ProtoAdapter_Ratio();

  private final int value;

  Ratio(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Ratio fromValue(int value) {
    // Any other number gives null, which the adapter reports as an unknown enum constant; message
    // decoders then keep that number as an unknown field.
    switch (value) {
      case 0: return DefaultRatio;
      case 1: return WideRatio;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_Ratio extends EnumAdapter<Ratio> {
    ProtoAdapter_Ratio() {
      super(Ratio.class);
    }

    @Override
    protected Ratio fromValue(int value) {
      return Ratio.fromValue(value);
    }
  }
}
