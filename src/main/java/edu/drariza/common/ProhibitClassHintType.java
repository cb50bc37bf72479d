/*
 * Wire enum for the kind of prohibit-class hint, mapping each constant to its protobuf number 0, 1
 * or 2 through getValue and back through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ProhibitClassHintType implements WireEnum {
  ProhibitClassHintTypeUnknown(0),

  /**
   * 轻提示
   */
  ProhibitClassHintTypeToast(1),

  /**
   * 倒计时提示
   */
  ProhibitClassHintTypeCountDown(2);

  public static final ProtoAdapter<ProhibitClassHintType> ADAPTER = new ProtoAdapter_ProhibitClassHintType();

  private final int value;

  ProhibitClassHintType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number outside 0 to 2. The EnumAdapter turns that null into an
   * EnumConstantNotFoundException, which ProhibitClassHintInfo's decoder keeps as an unknown
   * field.
   */
  public static ProhibitClassHintType fromValue(int value) {
    switch (value) {
      case 0: return ProhibitClassHintTypeUnknown;
      case 1: return ProhibitClassHintTypeToast;
      case 2: return ProhibitClassHintTypeCountDown;
      default: return null;
    }
  }

  private static final class ProtoAdapter_ProhibitClassHintType extends EnumAdapter<ProhibitClassHintType> {
    ProtoAdapter_ProhibitClassHintType() {
      super(ProhibitClassHintType.class);
    }

    @Override
    protected ProhibitClassHintType fromValue(int value) {
      return ProhibitClassHintType.fromValue(value);
    }
  }
}
