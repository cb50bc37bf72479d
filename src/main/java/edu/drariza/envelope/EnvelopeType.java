/*
 * Lists the envelope kinds with their wire numbers 0 to 3, and gives Wire an adapter that maps a
 * decoded number back to its constant.
 */
package edu.drariza.envelope;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EnvelopeType implements WireEnum {
  /**
   * 未知，默认
   */
  EnvelopUnknown(0),

  /**
   * 固定金额红包
   */
  EnvelopeFix(1),

  /**
   * 手气红包
   */
  EnvelopeRandom(2),

  EnvelopeBatter(3);

  public static final ProtoAdapter<EnvelopeType> ADAPTER = new ProtoAdapter_EnvelopeType();

  private final int value;

  EnvelopeType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static EnvelopeType fromValue(int value) {
    // Any number outside 0 to 3 returns null. Wire's EnumAdapter then treats that number as an
    // unknown constant, which a message decoder may keep as an unknown field.
    switch (value) {
      case 0: return EnvelopUnknown;
      case 1: return EnvelopeFix;
      case 2: return EnvelopeRandom;
      case 3: return EnvelopeBatter;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_EnvelopeType extends EnumAdapter<EnvelopeType> {
    ProtoAdapter_EnvelopeType() {
      super(EnvelopeType.class);
    }

    @Override
    protected EnvelopeType fromValue(int value) {
      return EnvelopeType.fromValue(value);
    }
  }
}
