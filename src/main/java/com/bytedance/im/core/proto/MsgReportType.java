/*
 * Enum with a single known number, 0, plus the Wire adapter that writes each constant as its
 * number and reads it back through fromValue.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MsgReportType implements WireEnum {
  MSG_REPORT_TYPE_NOT_USED(0);

  public static final ProtoAdapter<MsgReportType> ADAPTER = new ProtoAdapter_MsgReportType();

  private final int value;

  MsgReportType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MsgReportType fromValue(int value) {
    switch (value) {
      case 0: return MSG_REPORT_TYPE_NOT_USED;
      // Every number but 0 returns null, so a received report type other than 0 has no constant
      // here.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_MsgReportType extends EnumAdapter<MsgReportType> {
    ProtoAdapter_MsgReportType() {
      super(MsgReportType.class);
    }

    @Override
    protected MsgReportType fromValue(int value) {
      return MsgReportType.fromValue(value);
    }
  }
}
