/*
 * Defines three CommonResourceSrc numbers, 0 to 2, and an EnumAdapter that CommonResource uses to
 * read and write tag 4.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CommonResourceSrc implements WireEnum {
  CommonResourceSrcUnknown(0),

  CommonResourceSrcNPY(1),

  CommonResourceSrcLego(2);

  public static final ProtoAdapter<CommonResourceSrc> ADAPTER = new ProtoAdapter_CommonResourceSrc();

  private final int value;

  CommonResourceSrc(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number outside 0 to 2. EnumAdapter then throws
   * EnumConstantNotFoundException, which CommonResource's decoder catches and keeps as an unknown
   * field.
   */
  public static CommonResourceSrc fromValue(int value) {
    switch (value) {
      case 0: return CommonResourceSrcUnknown;
      case 1: return CommonResourceSrcNPY;
      case 2: return CommonResourceSrcLego;
      default: return null;
    }
  }

  private static final class ProtoAdapter_CommonResourceSrc extends EnumAdapter<CommonResourceSrc> {
    ProtoAdapter_CommonResourceSrc() {
      super(CommonResourceSrc.class);
    }

    @Override
    protected CommonResourceSrc fromValue(int value) {
      return CommonResourceSrc.fromValue(value);
    }
  }
}
