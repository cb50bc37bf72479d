/*
 * Maps wire values 0 and 2 to CONVERSATION_TYPE_NOT_USED and GROUP_CHAT; the adapter reads a
 * varint, looks it up through fromValue and writes getValue back.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ConversationType implements WireEnum {
  CONVERSATION_TYPE_NOT_USED(0),
  GROUP_CHAT(2);

  public static final ProtoAdapter<ConversationType> ADAPTER = new ProtoAdapter_ConversationType();

  private final int value;

  ConversationType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ConversationType fromValue(int value) {
    switch (value) {
      case 0: return CONVERSATION_TYPE_NOT_USED;
      case 2: return GROUP_CHAT;
      // Values with no constant, including 1, give null, which Wire's EnumAdapter reports as an
      // EnumConstantNotFoundException on decode.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ConversationType extends EnumAdapter<ConversationType> {
    ProtoAdapter_ConversationType() {
      super(ConversationType.class);
    }

    @Override
    protected ConversationType fromValue(int value) {
      return ConversationType.fromValue(value);
    }
  }
}
