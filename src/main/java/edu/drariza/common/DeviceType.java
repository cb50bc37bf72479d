/*
 * Gives the three device kinds fixed protobuf integers and a Wire adapter that converts between a
 * DeviceType constant and its number when messages are encoded or decoded.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum DeviceType implements WireEnum {
  DeviceTypeUnknown(0),
  DeviceTypeCamera(1),
  DeviceTypeMicrophone(2);

  public static final ProtoAdapter<DeviceType> ADAPTER = new ProtoAdapter_DeviceType();

  private final int value;

  DeviceType(int value) {
    this.value = value;
  }

  public static DeviceType fromValue(int value) {
    switch (value) {
      case 0: return DeviceTypeUnknown;
      case 1: return DeviceTypeCamera;
      case 2: return DeviceTypeMicrophone;
      // Unlisted numbers return null, and the adapter's decode then throws
      // EnumConstantNotFoundException, which callers can catch to keep the raw value.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_DeviceType extends EnumAdapter<DeviceType> {
    ProtoAdapter_DeviceType() {
      super(DeviceType.class);
    }

    @Override
    protected DeviceType fromValue(int value) {
      return DeviceType.fromValue(value);
    }
  }
}
