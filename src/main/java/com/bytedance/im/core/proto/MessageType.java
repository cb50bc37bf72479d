/*
 * Maps the message media kinds to their protobuf numbers and back, with ADAPTER for Wire encoding
 * and decoding.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MessageType implements WireEnum {
  MESSAGE_TYPE_NOT_USED(0),
  /**
   * Number 1 has no constant, so the numbering jumps from 0 to 2.
   */
  MESSAGE_TYPE_IMAGE(2),
  MESSAGE_TYPE_VIDEO(3),
  MESSAGE_TYPE_AUDIO(4);

  public static final ProtoAdapter<MessageType> ADAPTER = new ProtoAdapter_MessageType();

  private final int value;

  MessageType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MessageType fromValue(int value) {
    switch (value) {
      case 0: return MESSAGE_TYPE_NOT_USED;
      case 2: return MESSAGE_TYPE_IMAGE;
      case 3: return MESSAGE_TYPE_VIDEO;
      case 4: return MESSAGE_TYPE_AUDIO;
      // Gaps land here too: fromValue(1) matches no case and returns null, as does 5.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_MessageType extends EnumAdapter<MessageType> {
    ProtoAdapter_MessageType() {
      super(MessageType.class);
    }

    @Override
    protected MessageType fromValue(int value) {
      // The adapter only delegates, so a constant added above must also get a case in the static
      // fromValue before it can be decoded.
      return MessageType.fromValue(value);
    }
  }
}
