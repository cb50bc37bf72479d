/*
 * Maps the three message-paging directions to their protobuf numbers 0 to 2 and back, with ADAPTER
 * letting Wire read and write the enum inside messages.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MessageDirection implements WireEnum {
  FROM_LATEST(0),
  OLDER(1),
  NEWER(2);

  public static final ProtoAdapter<MessageDirection> ADAPTER = new ProtoAdapter_MessageDirection();

  private final int value;

  MessageDirection(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MessageDirection fromValue(int value) {
    switch (value) {
      case 0: return FROM_LATEST;
      case 1: return OLDER;
      case 2: return NEWER;
      // Any number other than 0, 1 or 2 gives null, for example fromValue(5); EnumAdapter takes
      // null to mean no constant matches that number.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_MessageDirection extends EnumAdapter<MessageDirection> {
    ProtoAdapter_MessageDirection() {
      super(MessageDirection.class);
    }

    @Override
    protected MessageDirection fromValue(int value) {
      return MessageDirection.fromValue(value);
    }
  }
}
