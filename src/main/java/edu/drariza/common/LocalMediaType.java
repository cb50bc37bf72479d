/*
 * Names the three media kinds LocalMediaState carries, each tied to its protobuf number, and
 * supplies the adapter between numbers and constants. A number other than 0, 1 or 2 maps to null,
 * which EnumAdapter reports as EnumConstantNotFoundException so that the decoder can keep the raw
 * number.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum LocalMediaType implements WireEnum {
  LocalMediaTypeUnknown(0),

  LocalMediaTypeAudio(1),

  LocalMediaTypeVideo(2);

  public static final ProtoAdapter<LocalMediaType> ADAPTER = new ProtoAdapter_LocalMediaType();

  private final int value;

  LocalMediaType(int value) {
    this.value = value;
  }

  /**
   * For example, 1 gives LocalMediaTypeAudio and -1 gives null.
   */
  public static LocalMediaType fromValue(int value) {
    switch (value) {
      case 0: return LocalMediaTypeUnknown;
      case 1: return LocalMediaTypeAudio;
      case 2: return LocalMediaTypeVideo;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_LocalMediaType extends EnumAdapter<LocalMediaType> {
    ProtoAdapter_LocalMediaType() {
      super(LocalMediaType.class);
    }

    @Override
    protected LocalMediaType fromValue(int value) {
      return LocalMediaType.fromValue(value);
    }
  }
}
