/*
 * Maps the channel data formats (unknown, JSON and Protobuf) to the integer codes 0 to 2, and
 * supplies a Wire adapter that reads and writes them as protobuf enum values.
 */
package edu.drariza.channel;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 通道数据类型
 */
public enum ChannelDataType implements WireEnum {
  ChannelDataTypeUnknown(0),

  /**
   * JSON 格式
   */
  ChannelDataTypeJson(1),

  /**
   * Protobuf 格式
   */
  ChannelDataTypeProto(2);

  public static final ProtoAdapter<ChannelDataType> ADAPTER = new ProtoAdapter_ChannelDataType();

  private final int value;

  ChannelDataType(int value) {
    this.value = value;
  }

  /**
   * Any code other than 0, 1 or 2 yields null, which the Wire enum adapter treats as an unknown
   * constant when decoding.
   */
  public static ChannelDataType fromValue(int value) {
    switch (value) {
      case 0: return ChannelDataTypeUnknown;
      case 1: return ChannelDataTypeJson;
      case 2: return ChannelDataTypeProto;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Connects Wire's EnumAdapter to the public lookup, so decoding uses the same code table as
   * fromValue.
   */
  private static final class ProtoAdapter_ChannelDataType extends EnumAdapter<ChannelDataType> {
    ProtoAdapter_ChannelDataType() {
      super(ChannelDataType.class);
    }

    @Override
    protected ChannelDataType fromValue(int value) {
      return ChannelDataType.fromValue(value);
    }
  }
}
