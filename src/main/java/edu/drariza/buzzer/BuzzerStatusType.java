/*
 * Maps the buzzer states to the integer codes 0 to 3 used on the wire, and exposes a Wire adapter
 * that reads and writes them as protobuf enum values.
 */
package edu.drariza.buzzer;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 抢答器状态
 */
public enum BuzzerStatusType implements WireEnum {
  BuzzerUnknown(0),

  /**
   * 开始抢答
   */
  BuzzerOn(1),

  /**
   * 结束抢答
   */
  BuzzerEnd(2),

  /**
   * 关闭抢答
   */
  BuzzerOff(3);

  public static final ProtoAdapter<BuzzerStatusType> ADAPTER = new ProtoAdapter_BuzzerStatusType();

  private final int value;

  BuzzerStatusType(int value) {
    this.value = value;
  }

  /**
   * Returns null for any code outside 0 to 3, such as 7, so callers that decode data from
   * elsewhere must handle a missing constant.
   */
  public static BuzzerStatusType fromValue(int value) {
    switch (value) {
      case 0: return BuzzerUnknown;
      case 1: return BuzzerOn;
      case 2: return BuzzerEnd;
      case 3: return BuzzerOff;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Lets the Wire EnumAdapter turn a decoded integer back into a constant by delegating to the
   * public lookup above.
   */
  private static final class ProtoAdapter_BuzzerStatusType extends EnumAdapter<BuzzerStatusType> {
    ProtoAdapter_BuzzerStatusType() {
      super(BuzzerStatusType.class);
    }

    @Override
    protected BuzzerStatusType fromValue(int value) {
      return BuzzerStatusType.fromValue(value);
    }
  }
}
