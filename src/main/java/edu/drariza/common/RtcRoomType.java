/*
 * Lists three room kinds with fixed wire numbers 0, 1 and 2, and supplies a Wire enum adapter that
 * maps numbers back to constants.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RtcRoomType implements WireEnum {
  RtcRoomTypeUnknown(0),

  RtcRoomTypeMainRoom(1),

  RtcRoomTypeMiniGroup(2);

  public static final ProtoAdapter<RtcRoomType> ADAPTER = new ProtoAdapter_RtcRoomType();

  private final int value;

  RtcRoomType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Any number outside 0 to 2, for example 5, yields null; the adapter below relies on this null
   * to signal an unrecognized value.
   */
  public static RtcRoomType fromValue(int value) {
    switch (value) {
      case 0: return RtcRoomTypeUnknown;
      case 1: return RtcRoomTypeMainRoom;
      case 2: return RtcRoomTypeMiniGroup;
      default: return null;
    }
  }

  private static final class ProtoAdapter_RtcRoomType extends EnumAdapter<RtcRoomType> {
    ProtoAdapter_RtcRoomType() {
      super(RtcRoomType.class);
    }

    @Override
    protected RtcRoomType fromValue(int value) {
      return RtcRoomType.fromValue(value);
    }
  }
}
