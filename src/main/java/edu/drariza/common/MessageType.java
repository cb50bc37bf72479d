/*
 * Maps the wire numbers 0 and 1 to enum constants and back for protobuf encoding. getValue
 * supplies the number that is written. For any other number fromValue answers null, and ADAPTER
 * passes that on through EnumAdapter so a decoding message can detect the unknown constant.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MessageType implements WireEnum {
  MessageTypeUnknown(0),
  MessageTypeAuditWarn(1);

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
      case 0: return MessageTypeUnknown;
      case 1: return MessageTypeAuditWarn;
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
      return MessageType.fromValue(value);
    }
  }
}
