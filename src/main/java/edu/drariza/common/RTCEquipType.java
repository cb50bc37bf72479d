/*
 * Lists the media source kinds as protobuf enum constants numbered 0 to 4, with ADAPTER converting
 * between wire integers and constants through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RTCEquipType implements WireEnum {
  RTCEquipTypeUnknown(0),

  RTCEquipTypeMainCamera(1),

  RTCEquipTypeHighCamera(2),

  RTCEquipTypeScreenShare(3),

  RTCEquipTypeLocalMedia(4);

  public static final ProtoAdapter<RTCEquipType> ADAPTER = new ProtoAdapter_RTCEquipType();

  private final int value;

  RTCEquipType(int value) {
    // This number is what goes on the wire; it is set explicitly and does not depend on
    // declaration order.
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Any number outside 0 to 4 returns null; for example, 7 gives null, which callers must treat as
   * unrecognised.
   */
  public static RTCEquipType fromValue(int value) {
    switch (value) {
      case 0: return RTCEquipTypeUnknown;

      case 1: return RTCEquipTypeMainCamera;

      case 2: return RTCEquipTypeHighCamera;

      case 3: return RTCEquipTypeScreenShare;

      case 4: return RTCEquipTypeLocalMedia;

      default: return null;
    }
  }

  private static final class ProtoAdapter_RTCEquipType extends EnumAdapter<RTCEquipType> {
    ProtoAdapter_RTCEquipType() {
      super(RTCEquipType.class);
    }

    @Override
    protected RTCEquipType fromValue(int value) {
      return RTCEquipType.fromValue(value);
    }
  }
}
