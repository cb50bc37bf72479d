/*
 * Lists the kinds an ExtraData message can carry, each tied to a fixed protobuf number that
 * getValue gives for writing and fromValue maps back through ADAPTER.
 */
package edu.drariza.student.list;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ExtraDataType implements WireEnum {
  ExtraDataTypeUnkown(0),

  ExtraDataTypeOnlineUserCount(1),

  ExtraDataTypeTotalUserCount(2),

  ExtraDataTypeHandUpUserCount(3);

  public static final ProtoAdapter<ExtraDataType> ADAPTER = new ProtoAdapter_ExtraDataType();

  private final int value;

  private ExtraDataType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number other than 0 to 3, such as 4; the adapter then reports the number
   * as not found, which ExtraData's decode keeps as an unknown field.
   */
  public static ExtraDataType fromValue(int value) {
    switch (value) {
      case 0: return ExtraDataTypeUnkown;
      case 1: return ExtraDataTypeOnlineUserCount;
      case 2: return ExtraDataTypeTotalUserCount;
      case 3: return ExtraDataTypeHandUpUserCount;
      default: return null;
    }
  }

  private static final class ProtoAdapter_ExtraDataType extends EnumAdapter<ExtraDataType> {
    ProtoAdapter_ExtraDataType() {
      super(ExtraDataType.class);
    }

    @Override
    protected ExtraDataType fromValue(int value) {
      return ExtraDataType.fromValue(value);
    }
  }
}
