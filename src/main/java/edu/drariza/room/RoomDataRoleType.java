/*
 * Defines the room roles as a protobuf enum with wire numbers 0 to 7, along with a Wire adapter
 * that converts between constants and those numbers.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomDataRoleType implements WireEnum {
  RoomDataRoleTypeUnknown(0),

  RoomDataRoleTypeRoomTeacher(1),

  RoomDataRoleTypeStudent(2),

  RoomDataRoleTypeGroupTeacher(3),

  RoomDataRoleTypeTs(4),

  RoomDataRoleTypeSupervisor(5),

  RoomDataRoleTypeSystem(6),

  RoomDataRoleTypeAssistTeacher(7);

  public static final ProtoAdapter<RoomDataRoleType> ADAPTER = new ProtoAdapter_RoomDataRoleType();

  private final int value;

  private RoomDataRoleType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Each case must match the number given in the constant's declaration; if the two drift apart,
   * decoding yields a different role than the one that was encoded.
   */
  public static RoomDataRoleType fromValue(int value) {
    switch (value) {
      case 0: return RoomDataRoleTypeUnknown;
      case 1: return RoomDataRoleTypeRoomTeacher;
      case 2: return RoomDataRoleTypeStudent;
      case 3: return RoomDataRoleTypeGroupTeacher;
      case 4: return RoomDataRoleTypeTs;
      case 5: return RoomDataRoleTypeSupervisor;
      case 6: return RoomDataRoleTypeSystem;
      case 7: return RoomDataRoleTypeAssistTeacher;
      // Numbers outside 0 to 7 give null, which EnumAdapter treats as an unknown constant during
      // decoding.
      default: return null;
    }
  }

  private static final class ProtoAdapter_RoomDataRoleType extends EnumAdapter<RoomDataRoleType> {
    ProtoAdapter_RoomDataRoleType() {
      super(RoomDataRoleType.class);
    }

    @Override
    protected RoomDataRoleType fromValue(int value) {
      return RoomDataRoleType.fromValue(value);
    }
  }
}
