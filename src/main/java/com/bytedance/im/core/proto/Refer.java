/*
 * Lists the Refer values, 0 and 1, that a Request carries in its tag 7. ADAPTER maps a wire
 * integer back to a constant through fromValue.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Refer implements WireEnum {
  REFER_NOT_USED(0),
  ANDROID(1);

  public static final ProtoAdapter<Refer> ADAPTER = new ProtoAdapter_Refer();

  private final int value;

  Refer(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static Refer fromValue(int value) {
    // Returns null for any unlisted number, such as 5; the adapter then reports it as an unknown
    // constant instead of a Refer.
    switch (value) {
      case 0: return REFER_NOT_USED;
      case 1: return ANDROID;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // The value written on the wire for this constant.
    return value;
  }

  private static final class ProtoAdapter_Refer extends EnumAdapter<Refer> {
    ProtoAdapter_Refer() {
      super(Refer.class);
    }

    @Override
    protected Refer fromValue(int value) {
      // Shares the static lookup so both paths accept exactly 0 and 1.
      return Refer.fromValue(value);
    }
  }
}
