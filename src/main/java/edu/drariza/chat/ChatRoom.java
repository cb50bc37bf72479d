/*
 * Maps the protobuf number of a chat room kind to a constant. Only 0 and 1 are known, and ADAPTER
 * encodes and decodes through these numbers.
 */
package edu.drariza.chat;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ChatRoom implements WireEnum {
  ChatRoomUnknown(0),
  ChatRoomMiniGroup(1);

  public static final ProtoAdapter<ChatRoom> ADAPTER = new ProtoAdapter_ChatRoom();

  private final int value;

  ChatRoom(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ChatRoom fromValue(int value) {
    // Numbers outside 0 and 1 return null. The enum adapter turns that null into an
    // EnumConstantNotFoundException instead of a constant.
    switch (value) {
      case 0: return ChatRoomUnknown;
      case 1: return ChatRoomMiniGroup;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ChatRoom extends EnumAdapter<ChatRoom> {
    ProtoAdapter_ChatRoom() {
      super(ChatRoom.class);
    }

    @Override
    protected ChatRoom fromValue(int value) {
      return ChatRoom.fromValue(value);
    }
  }
}
