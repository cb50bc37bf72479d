/*
 * Maps the protobuf number of an honor type to a constant. Only 0 is known, and ADAPTER reads and
 * writes the constant as that number.
 */
package edu.drariza.chat;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ChatHonorType implements WireEnum {
  HonorTypeUnknown(0);

  public static final ProtoAdapter<ChatHonorType> ADAPTER = new ProtoAdapter_ChatHonorType();

  private final int value;

  ChatHonorType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ChatHonorType fromValue(int value) {
    // Any number other than 0 gives null. The adapter's decode reports that null as an
    // EnumConstantNotFoundException, which enclosing message decoders can catch.
    switch (value) {
      case 0: return HonorTypeUnknown;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ChatHonorType extends EnumAdapter<ChatHonorType> {
    ProtoAdapter_ChatHonorType() {
      super(ChatHonorType.class);
    }

    @Override
    protected ChatHonorType fromValue(int value) {
      return ChatHonorType.fromValue(value);
    }
  }
}
