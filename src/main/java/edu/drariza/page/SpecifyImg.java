/*
 * Protobuf enum of three image-format choices, each tied to its wire number; ADAPTER maps decoded
 * numbers back to constants through fromValue.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SpecifyImg implements WireEnum {
  SpecifyImgUnknown(0),

  SpecifyImgPng(1),

  SpecifyImgWebp(2);

  public static final ProtoAdapter<SpecifyImg> ADAPTER = new ProtoAdapter_SpecifyImg();

  private final int value;

  SpecifyImg(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static SpecifyImg fromValue(int value) {
    switch (value) {
      case 0: return SpecifyImgUnknown;
      case 1: return SpecifyImgPng;
      case 2: return SpecifyImgWebp;
      // Any number other than 0, 1 or 2 gives null instead of an exception, so callers must handle
      // a null result.
      default: return null;
    }
  }

  private static final class ProtoAdapter_SpecifyImg extends EnumAdapter<SpecifyImg> {
    ProtoAdapter_SpecifyImg() {
      super(SpecifyImg.class);
    }

    @Override
    protected SpecifyImg fromValue(int value) {
      return SpecifyImg.fromValue(value);
    }
  }
}
