/*
 * Maps the media kind codes 0 to 4 to constants and back, and ADAPTER uses fromValue and getValue
 * for protobuf fields of this type.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MediaType implements WireEnum {
  OTHER(0),
  IMG(1),
  VIDEO(2),
  AUDIO(3),
  FILE(4);

  public static final ProtoAdapter<MediaType> ADAPTER = new ProtoAdapter_MediaType();

  private final int value;

  MediaType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MediaType fromValue(int value) {
    // 0 maps to OTHER, a real constant, rather than to a NOT_USED one. Values outside 0 to 4 give
    // null.
    switch (value) {
      case 0: return OTHER;
      case 1: return IMG;
      case 2: return VIDEO;
      case 3: return AUDIO;
      case 4: return FILE;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_MediaType extends EnumAdapter<MediaType> {
    ProtoAdapter_MediaType() {
      super(MediaType.class);
    }

    @Override
    protected MediaType fromValue(int value) {
      return MediaType.fromValue(value);
    }
  }
}
