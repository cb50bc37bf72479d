/*
 * Maps the protobuf number of an emoji type to a constant. Only 0 is known, and ADAPTER reads and
 * writes it by that number.
 */
package edu.drariza.chat;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EmojiType implements WireEnum {
  EmojiTypeUnknown(0);

  public static final ProtoAdapter<EmojiType> ADAPTER = new ProtoAdapter_EmojiType();

  private final int value;

  EmojiType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static EmojiType fromValue(int value) {
    // Every number except 0 returns null, and the adapter's decode raises
    // EnumConstantNotFoundException for it.
    switch (value) {
      case 0: return EmojiTypeUnknown;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_EmojiType extends EnumAdapter<EmojiType> {
    ProtoAdapter_EmojiType() {
      super(EmojiType.class);
    }

    @Override
    protected EmojiType fromValue(int value) {
      return EmojiType.fromValue(value);
    }
  }
}
