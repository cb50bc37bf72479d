/*
 * Maps the single wire status value 0 to OP_SUCCEED and back: ADAPTER reads a varint, looks it up
 * through fromValue and writes getValue when encoding, so any other number has no constant.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ConversationOperationStatus implements WireEnum {
  OP_SUCCEED(0);

  public static final ProtoAdapter<ConversationOperationStatus> ADAPTER = new ProtoAdapter_ConversationOperationStatus();

  private final int value;

  ConversationOperationStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ConversationOperationStatus fromValue(int value) {
    switch (value) {
      case 0: return OP_SUCCEED;
      // Any value other than 0, such as 1, yields null, and Wire's EnumAdapter turns that null
      // into an EnumConstantNotFoundException while decoding.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ConversationOperationStatus extends EnumAdapter<ConversationOperationStatus> {
    ProtoAdapter_ConversationOperationStatus() {
      super(ConversationOperationStatus.class);
    }

    @Override
    protected ConversationOperationStatus fromValue(int value) {
      return ConversationOperationStatus.fromValue(value);
    }
  }
}
