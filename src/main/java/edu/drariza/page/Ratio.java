/*
 * Protobuf enum for a display ratio with two wire values, 0 and 1, converted both ways through
 * getValue and fromValue and exposed to Wire through ADAPTER.
 */
package edu.drariza.page;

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

  @Override
  public int getValue() {
    return value;
  }

  public static Ratio fromValue(int value) {
    switch (value) {
      case 0: return DefaultRatio;
      case 1: return WideRatio;
      // Any other number gives null, which EnumAdapter reports as EnumConstantNotFoundException.
      default: return null;
    }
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
