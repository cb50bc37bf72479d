/*
 * Closed set of equipment kinds used by RtcConfig.rtc_equip, each constant tied to the integer
 * written on the wire, with an adapter that turns those integers back into constants.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RtcEquipment implements WireEnum {
  RtcEquipmentUnknown(0),

  RtcEquipmentMain(1),

  RtcEquipmentHighCamera(2),

  RtcEquipmentShareScreen(3),

  RtcEquipmentLocalMedia(4);

  public static final ProtoAdapter<RtcEquipment> ADAPTER = new ProtoAdapter_RtcEquipment();

  private final int value;

  RtcEquipment(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static RtcEquipment fromValue(int value) {
    // Numbers outside 0 to 4 yield null, which the adapter reports as an
    // EnumConstantNotFoundException that RtcConfig.decode turns into an unknown field.
    switch (value) {
      case 0: return RtcEquipmentUnknown;
      case 1: return RtcEquipmentMain;
      case 2: return RtcEquipmentHighCamera;
      case 3: return RtcEquipmentShareScreen;
      case 4: return RtcEquipmentLocalMedia;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_RtcEquipment extends EnumAdapter<RtcEquipment> {
    ProtoAdapter_RtcEquipment() {
      super(RtcEquipment.class);
    }

    @Override
    protected RtcEquipment fromValue(int value) {
      // Delegates to the public lookup so the numeric mapping is defined in one place.
      return RtcEquipment.fromValue(value);
    }
  }
}
