/*
 * Maps the protobuf enum numbers 0, 1 and 2 to three constants and back. The nested adapter
 * decodes a wire number by calling fromValue.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CocosMsgType implements WireEnum {
  CocosMsgTypeUnknown(0),

  CocosMsgTypeSubmit(1),

  CocosMsgTypeHeartBeat(2);

  public static final ProtoAdapter<CocosMsgType> ADAPTER = new ProtoAdapter_CocosMsgType();

  private final int value;

  private CocosMsgType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static CocosMsgType fromValue(int value) {
    switch (value) {
      case 0: return CocosMsgTypeUnknown;
      case 1: return CocosMsgTypeSubmit;
      case 2: return CocosMsgTypeHeartBeat;
      // Any number other than 0, 1 or 2 returns null instead of throwing, so callers of fromValue
      // must handle null.
      default: return null;
    }
  }

  private static final class ProtoAdapter_CocosMsgType extends EnumAdapter<CocosMsgType> {
    ProtoAdapter_CocosMsgType() {
      super(CocosMsgType.class);
    }

    @Override
    protected CocosMsgType fromValue(int value) {
      return CocosMsgType.fromValue(value);
    }
  }
}
