/*
 * Defines three CommonResourceType numbers, 0 to 2, and an EnumAdapter that CommonResource uses to
 * read and write tag 3.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CommonResourceType implements WireEnum {
  CommonResourceTypeUnknown(0),

  CommonResourceTypeH5(1),

  CommonResourceTypeCocos(2);

  public static final ProtoAdapter<CommonResourceType> ADAPTER = new ProtoAdapter_CommonResourceType();

  private final int value;

  CommonResourceType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number outside 0 to 2. EnumAdapter then throws
   * EnumConstantNotFoundException, which CommonResource's decoder catches and stores as an unknown
   * varint.
   */
  public static CommonResourceType fromValue(int value) {
    switch (value) {
      case 0: return CommonResourceTypeUnknown;
      case 1: return CommonResourceTypeH5;
      case 2: return CommonResourceTypeCocos;
      default: return null;
    }
  }

  private static final class ProtoAdapter_CommonResourceType extends EnumAdapter<CommonResourceType> {
    ProtoAdapter_CommonResourceType() {
      super(CommonResourceType.class);
    }

    @Override
    protected CommonResourceType fromValue(int value) {
      return CommonResourceType.fromValue(value);
    }
  }
}
