/*
 * Wire enum mapping two named constants to protobuf numbers 0 and 1 and back, with an EnumAdapter
 * for encoding and decoding.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ImageType implements WireEnum {
  ImageTypeUnknown(0),
  ImageTypePNG(1);

  public static final ProtoAdapter<ImageType> ADAPTER = new ProtoAdapter_ImageType();

  private final int value;

  ImageType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ImageType fromValue(int value) {
    switch (value) {
      case 0: return ImageTypeUnknown;
      case 1: return ImageTypePNG;
      // Any other number gives null, which the EnumAdapter turns into an
      // EnumConstantNotFoundException during decoding.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ImageType extends EnumAdapter<ImageType> {
    ProtoAdapter_ImageType() {
      super(ImageType.class);
    }

    @Override
    protected ImageType fromValue(int value) {
      return ImageType.fromValue(value);
    }
  }
}
