/*
 * Maps the media token type codes 0 to 4 to their constants and back; ADAPTER reads and writes a
 * field of this type through fromValue and getValue.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MediaTokenType implements WireEnum {
  MEDIA_TOKEN_TYPE_NOT_USED(0),
  IMAGEX(1),
  VSDK(2),
  IMAGEX_V5(3),
  VSDK_V5(4);

  public static final ProtoAdapter<MediaTokenType> ADAPTER = new ProtoAdapter_MediaTokenType();

  private final int value;

  MediaTokenType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static MediaTokenType fromValue(int value) {
    // Only 0 to 4 have a constant. Any other value, such as 5 or -1, gives null, which callers
    // must handle.
    switch (value) {
      case 0: return MEDIA_TOKEN_TYPE_NOT_USED;
      case 1: return IMAGEX;
      case 2: return VSDK;
      case 3: return IMAGEX_V5;
      case 4: return VSDK_V5;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_MediaTokenType extends EnumAdapter<MediaTokenType> {
    ProtoAdapter_MediaTokenType() {
      super(MediaTokenType.class);
    }

    @Override
    protected MediaTokenType fromValue(int value) {
      return MediaTokenType.fromValue(value);
    }
  }
}
