/*
 * Maps the two screen-share kinds to wire numbers 0 and 1 for use in Wire protobuf messages.
 * ADAPTER decodes a varint through fromValue, which returns null for any other number, so the
 * adapter reports the value as not found instead of picking a constant.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ScreenShareType implements WireEnum {
  ScreenShareTypeDefault(0),

  ScreenShareTypeExperimentNbShow(1);

  public static final ProtoAdapter<ScreenShareType> ADAPTER = new ProtoAdapter_ScreenShareType();

  /**
   * This wire number, not the declaration order, is what getValue returns and what gets encoded.
   */
  private final int value;

  ScreenShareType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ScreenShareType fromValue(int value) {
    switch (value) {
      case 0: return ScreenShareTypeDefault;
      case 1: return ScreenShareTypeExperimentNbShow;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ScreenShareType extends EnumAdapter<ScreenShareType> {
    ProtoAdapter_ScreenShareType() {
      super(ScreenShareType.class);
    }

    @Override
    protected ScreenShareType fromValue(int value) {
      return ScreenShareType.fromValue(value);
    }
  }
}
