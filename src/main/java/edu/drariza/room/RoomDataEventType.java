/*
 * Lists the room event kinds as a protobuf enum, with wire numbers 0 to 5, together with a Wire
 * adapter that reads and writes those numbers.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomDataEventType implements WireEnum {
  RoomDataEventTypeUnknown(0),

  RoomDataEventTypeHeartbeat(1),

  RoomDataEventTypeSwitchBackground(2),

  RoomDataEventTypeSwitchForeground(3),

  RoomDataEventTypeEnterRoom(4),

  RoomDataEventTypeLeaveRoom(5);

  public static final ProtoAdapter<RoomDataEventType> ADAPTER = new ProtoAdapter_RoomDataEventType();

  private final int value;

  private RoomDataEventType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Maps a wire number back to its constant and returns null for any number outside 0 to 5. Adding
   * a constant needs a matching case here, or decoding will reject its number.
   */
  public static RoomDataEventType fromValue(int value) {
    switch (value) {
      case 0: return RoomDataEventTypeUnknown;
      case 1: return RoomDataEventTypeHeartbeat;
      case 2: return RoomDataEventTypeSwitchBackground;
      case 3: return RoomDataEventTypeSwitchForeground;
      case 4: return RoomDataEventTypeEnterRoom;
      case 5: return RoomDataEventTypeLeaveRoom;
      default: return null;
    }
  }

  private static final class ProtoAdapter_RoomDataEventType extends EnumAdapter<RoomDataEventType> {
    ProtoAdapter_RoomDataEventType() {
      super(RoomDataEventType.class);
    }

    @Override
    protected RoomDataEventType fromValue(int value) {
      // A null from here makes EnumAdapter treat the number as an unknown constant.
      return RoomDataEventType.fromValue(value);
    }
  }
}
