/*
 * Maps a message's availability status, 0 or 1, to a constant and back, and supplies the Wire
 * adapter that encodes each constant as its number.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MessageStatus implements WireEnum {
  AVAILABLE(0),
  RECALLED(1);

  public static final ProtoAdapter<MessageStatus> ADAPTER = new ProtoAdapter_MessageStatus();

  private final int value;

  MessageStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MessageStatus fromValue(int value) {
    switch (value) {
      case 0: return AVAILABLE;
      case 1: return RECALLED;
      // Only 0 and 1 are known; fromValue(2) or a negative number returns null, which the adapter
      // reads as no matching constant.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_MessageStatus extends EnumAdapter<MessageStatus> {
    ProtoAdapter_MessageStatus() {
      super(MessageStatus.class);
    }

    @Override
    protected MessageStatus fromValue(int value) {
      return MessageStatus.fromValue(value);
    }
  }
}
