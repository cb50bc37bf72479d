/*
 * Pairs each cover kind with a fixed protobuf integer and supplies the Wire adapter that messages
 * use to write a CoverType as that integer and read it back.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CoverType implements WireEnum {
  CoverTypeUnknown(0),
  CoverTypeImg(1),
  CoverTypeMedia(2);

  public static final ProtoAdapter<CoverType> ADAPTER = new ProtoAdapter_CoverType();

  private final int value;

  CoverType(int value) {
    this.value = value;
  }

  public static CoverType fromValue(int value) {
    switch (value) {
      case 0: return CoverTypeUnknown;
      case 1: return CoverTypeImg;
      case 2: return CoverTypeMedia;
      // Any other number, such as 3 or -1, yields null, which Wire's EnumAdapter reports as an
      // EnumConstantNotFoundException during decoding.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_CoverType extends EnumAdapter<CoverType> {
    ProtoAdapter_CoverType() {
      super(CoverType.class);
    }

    @Override
    protected CoverType fromValue(int value) {
      return CoverType.fromValue(value);
    }
  }
}
