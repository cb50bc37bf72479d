/*
 * Defines a three-state flag, Unknown, Enable and Disable, with wire numbers 0 to 2;
 * RoomDataEquipmentStatus uses it for its audio and video status.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomDataStatusType implements WireEnum {
  RoomDataStatusTypeUnknown(0),

  RoomDataStatusTypeEnable(1),

  RoomDataStatusTypeDisable(2);

  public static final ProtoAdapter<RoomDataStatusType> ADAPTER = new ProtoAdapter_RoomDataStatusType();

  private final int value;

  private RoomDataStatusType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static RoomDataStatusType fromValue(int value) {
    switch (value) {
      case 0: return RoomDataStatusTypeUnknown;
      case 1: return RoomDataStatusTypeEnable;
      case 2: return RoomDataStatusTypeDisable;
      // A null here makes the adapter throw EnumConstantNotFoundException, which
      // RoomDataEquipmentStatus.decode catches to keep the raw number as an unknown field.
      default: return null;
    }
  }

  private static final class ProtoAdapter_RoomDataStatusType extends EnumAdapter<RoomDataStatusType> {
    ProtoAdapter_RoomDataStatusType() {
      super(RoomDataStatusType.class);
    }

    @Override
    protected RoomDataStatusType fromValue(int value) {
      return RoomDataStatusType.fromValue(value);
    }
  }
}
