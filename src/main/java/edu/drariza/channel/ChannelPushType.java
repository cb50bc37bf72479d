/*
 * Defines a standalone protobuf enum whose four constants carry wire numbers 0 to 3. They match
 * ChannelMessage.PushType number for number, but the two are distinct types and nothing here
 * converts between them.
 */
package edu.drariza.channel;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ChannelPushType implements WireEnum {
  ChannelPushTypeUnknown(0),
  ChannelPushByUserId(1),
  ChannelPushByDeviceId(2),
  ChannelPushByRoomId(3);

  public static final ProtoAdapter<ChannelPushType> ADAPTER = new ProtoAdapter_ChannelPushType();

  private final int value;

  ChannelPushType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ChannelPushType fromValue(int value) {
    // Unlisted numbers map to null, which the adapter reports as an unknown enum constant rather
    // than returning a value.
    switch (value) {
      case 0: return ChannelPushTypeUnknown;
      case 1: return ChannelPushByUserId;
      case 2: return ChannelPushByDeviceId;
      case 3: return ChannelPushByRoomId;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ChannelPushType extends EnumAdapter<ChannelPushType> {
    ProtoAdapter_ChannelPushType() {
      super(ChannelPushType.class);
    }

    @Override
    protected ChannelPushType fromValue(int value) {
      return ChannelPushType.fromValue(value);
    }
  }
}
