/*
 * Names the three status values LocalMediaState carries, each tied to its protobuf number, and
 * supplies the adapter that maps numbers to constants. A number other than 0, 1 or 2 maps to null,
 * which EnumAdapter reports as EnumConstantNotFoundException so that the message decoder can keep
 * the raw number.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum LocalMediaStatus implements WireEnum {
  LocalMediaStatusUnknown(0),

  LocalMediaStatusForeGround(1),

  LocalMediaStatusBackGround(2);

  public static final ProtoAdapter<LocalMediaStatus> ADAPTER = new ProtoAdapter_LocalMediaStatus();

  private final int value;

  LocalMediaStatus(int value) {
    this.value = value;
  }

  /**
   * For example, 2 gives LocalMediaStatusBackGround and 5 gives null.
   */
  public static LocalMediaStatus fromValue(int value) {
    switch (value) {
      case 0: return LocalMediaStatusUnknown;
      case 1: return LocalMediaStatusForeGround;
      case 2: return LocalMediaStatusBackGround;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_LocalMediaStatus extends EnumAdapter<LocalMediaStatus> {
    ProtoAdapter_LocalMediaStatus() {
      super(LocalMediaStatus.class);
    }

    @Override
    protected LocalMediaStatus fromValue(int value) {
      return LocalMediaStatus.fromValue(value);
    }
  }
}
