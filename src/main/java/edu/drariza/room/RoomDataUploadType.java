/*
 * Lists the kinds of room-data upload with their wire numbers 0, 1 and 2, and maps numbers back to
 * constants for the protobuf adapter.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomDataUploadType implements WireEnum {
  RoomDataUploadTypeUnknown(0),

  RoomDataUploadTypeInClass(1),

  RoomDataUploadTypePlayback(2);

  public static final ProtoAdapter<RoomDataUploadType> ADAPTER = new ProtoAdapter_RoomDataUploadType();

  private final int value;

  RoomDataUploadType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Any other number, e.g. 3 or -1, gives null, which the adapter treats as an unknown value
   * rather than a constant.
   */
  public static RoomDataUploadType fromValue(int value) {
    switch (value) {
      case 0: return RoomDataUploadTypeUnknown;
      case 1: return RoomDataUploadTypeInClass;
      case 2: return RoomDataUploadTypePlayback;
      default: return null;
    }
  }

  private static final class ProtoAdapter_RoomDataUploadType extends EnumAdapter<RoomDataUploadType> {
    ProtoAdapter_RoomDataUploadType() {
      super(RoomDataUploadType.class);
    }

    @Override
    protected RoomDataUploadType fromValue(int value) {
      return RoomDataUploadType.fromValue(value);
    }
  }
}
