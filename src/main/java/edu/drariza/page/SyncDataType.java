/*
 * Lists the kinds of sync data as protobuf enum constants, each tied to its wire number. An
 * adapter turns a decoded number back into a constant.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SyncDataType implements WireEnum {
  SyncDataTypeUnknown(0),

  SyncDataTypeInteractive(1),

  SyncDataTypeCocos(2);

  public static final ProtoAdapter<SyncDataType> ADAPTER = new ProtoAdapter_SyncDataType();

  private final int value;

  SyncDataType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Maps a wire number to its constant by exact match. Any number other than 0, 1 or 2 yields null
   * rather than an exception.
   */
  public static SyncDataType fromValue(int value) {
    switch (value) {
      case 0: return SyncDataTypeUnknown;
      case 1: return SyncDataTypeInteractive;
      case 2: return SyncDataTypeCocos;
      default: return null;
    }
  }

  private static final class ProtoAdapter_SyncDataType extends EnumAdapter<SyncDataType> {
    ProtoAdapter_SyncDataType() {
      super(SyncDataType.class);
    }

    @Override
    protected SyncDataType fromValue(int value) {
      return SyncDataType.fromValue(value);
    }
  }
}
