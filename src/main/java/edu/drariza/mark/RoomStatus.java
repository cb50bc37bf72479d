/*
 * Lists six room states with fixed protobuf numbers 0 to 5 and provides the number-to-constant
 * lookup that the nested adapter uses when decoding. Numbers outside 0 to 5 map to null.
 */
package edu.drariza.mark;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomStatus implements WireEnum {
  ROOM_STATUS_UNKNOWN(0),

  ROOM_STATUS_INACTIVE(1),

  ROOM_STATUS_BEFORE_TEACHING(2),

  ROOM_STATUS_DURING_TEACHING(3),

  ROOM_STATUS_AFTER_TEACHING(4),

  ROOM_STATUS_CLOSED(5);

  public static final ProtoAdapter<RoomStatus> ADAPTER = new ProtoAdapter_RoomStatus();

  private final int value;

  RoomStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static RoomStatus fromValue(int value) {
    switch (value) {
      case 0: return ROOM_STATUS_UNKNOWN;
      case 1: return ROOM_STATUS_INACTIVE;
      case 2: return ROOM_STATUS_BEFORE_TEACHING;
      case 3: return ROOM_STATUS_DURING_TEACHING;
      case 4: return ROOM_STATUS_AFTER_TEACHING;
      case 5: return ROOM_STATUS_CLOSED;
      // Returning null rather than a fallback constant keeps an unrecognized number distinct from
      // ROOM_STATUS_UNKNOWN, which is a real value, 0.
      default: return null;
    }
  }

  private static final class ProtoAdapter_RoomStatus extends EnumAdapter<RoomStatus> {
    ProtoAdapter_RoomStatus() {
      super(RoomStatus.class);
    }

    @Override
    protected RoomStatus fromValue(int value) {
      return RoomStatus.fromValue(value);
    }
  }
}
