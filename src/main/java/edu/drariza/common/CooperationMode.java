/*
 * Declares a Wire enum of three cooperation modes numbered 0 to 2, with 0 as the unknown value;
 * getValue gives the protobuf number, and the nested adapter maps numbers back through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CooperationMode implements WireEnum {
  CooperationModeUnknown(0),

  CooperationModeTogether(1),

  CooperationModeRelay(2);

  public static final ProtoAdapter<CooperationMode> ADAPTER = new ProtoAdapter_CooperationMode();

  private final int value;

  CooperationMode(int value) {
    this.value = value;
  }

  /**
   * Numbers outside 0 to 2 give null, which the adapter reports as an unrecognized constant.
   */
  public static CooperationMode fromValue(int value) {
    switch (value) {
      case 0: return CooperationModeUnknown;
      case 1: return CooperationModeTogether;
      case 2: return CooperationModeRelay;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_CooperationMode extends EnumAdapter<CooperationMode> {
    ProtoAdapter_CooperationMode() {
      super(CooperationMode.class);
    }

    @Override
    protected CooperationMode fromValue(int value) {
      return CooperationMode.fromValue(value);
    }
  }
}
