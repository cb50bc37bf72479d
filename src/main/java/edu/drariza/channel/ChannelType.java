/*
 * Maps the four channel kinds to the integer numbers they carry on the wire, and supplies a Wire
 * enum adapter that turns decoded numbers back into constants.
 */
package edu.drariza.channel;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ChannelType implements WireEnum {
  ChannelTypeUnknown(0),
  ChannelTypeFrontier(1),
  ChannelTypeHighHotsoon(2),
  ChannelTypeLowHotsoon(3);

  public static final ProtoAdapter<ChannelType> ADAPTER = new ProtoAdapter_ChannelType();

  private final int value;

  ChannelType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ChannelType fromValue(int value) {
    switch (value) {
      case 0: return ChannelTypeUnknown;
      case 1: return ChannelTypeFrontier;
      case 2: return ChannelTypeHighHotsoon;
      case 3: return ChannelTypeLowHotsoon;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * A number with no constant makes fromValue return null, which the Wire enum adapter reports as
   * EnumConstantNotFoundException rather than producing a value.
   */
  private static final class ProtoAdapter_ChannelType extends EnumAdapter<ChannelType> {
    ProtoAdapter_ChannelType() {
      super(ChannelType.class);
    }

    @Override
    protected ChannelType fromValue(int value) {
      return ChannelType.fromValue(value);
    }
  }
}
