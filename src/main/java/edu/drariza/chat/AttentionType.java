/*
 * Lists five attention kinds, each tied to a fixed protobuf number, and provides ADAPTER so Wire
 * can read and write them as varints.
 */
package edu.drariza.chat;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AttentionType implements WireEnum {
  AttentionTypeUnknown(0),

  AttentionTypePraise(1),

  AttentionTypeEncourage(2),

  AttentionTypeComfort(3),

  AttentionTypeRemind(4);

  public static final ProtoAdapter<AttentionType> ADAPTER = new ProtoAdapter_AttentionType();

  private final int value;

  AttentionType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static AttentionType fromValue(int value) {
    // Maps a wire number back to its constant. Any number outside 0 to 4, such as 7, yields null.
    // The nested adapter passes that null on to EnumAdapter, which reports an unknown constant
    // instead of returning a value.
    switch (value) {
      case 0: return AttentionTypeUnknown;
      case 1: return AttentionTypePraise;
      case 2: return AttentionTypeEncourage;
      case 3: return AttentionTypeComfort;
      case 4: return AttentionTypeRemind;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_AttentionType extends EnumAdapter<AttentionType> {
    ProtoAdapter_AttentionType() {
      super(AttentionType.class);
    }

    @Override
    protected AttentionType fromValue(int value) {
      return AttentionType.fromValue(value);
    }
  }
}
