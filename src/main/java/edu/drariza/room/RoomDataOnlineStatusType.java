/*
 * Defines the online status values Unknown, Foreground and Background as a protobuf enum with wire
 * numbers 0 to 2, along with their Wire adapter.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomDataOnlineStatusType implements WireEnum {
  RoomDataOnlineStatusTypeUnknown(0),

  RoomDataOnlineStatusTypeForeground(1),

  RoomDataOnlineStatusTypeBackground(2);

  public static final ProtoAdapter<RoomDataOnlineStatusType> ADAPTER = new ProtoAdapter_RoomDataOnlineStatusType();

  /**
   * This is the number written on the wire; decoding depends on fromValue mapping it back to the
   * same constant.
   */
  private final int value;

  private RoomDataOnlineStatusType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static RoomDataOnlineStatusType fromValue(int value) {
    switch (value) {
      case 0: return RoomDataOnlineStatusTypeUnknown;
      case 1: return RoomDataOnlineStatusTypeForeground;
      case 2: return RoomDataOnlineStatusTypeBackground;
      // Any number other than 0, 1 or 2 gives null, which the adapter reports as an unrecognized
      // constant.
      default: return null;
    }
  }

  private static final class ProtoAdapter_RoomDataOnlineStatusType extends EnumAdapter<RoomDataOnlineStatusType> {
    ProtoAdapter_RoomDataOnlineStatusType() {
      super(RoomDataOnlineStatusType.class);
    }

    @Override
    protected RoomDataOnlineStatusType fromValue(int value) {
      return RoomDataOnlineStatusType.fromValue(value);
    }
  }
}
