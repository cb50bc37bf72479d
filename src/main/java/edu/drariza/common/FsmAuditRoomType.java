/*
 * Lists the room types an audit event can carry, pairs each with the integer written on the wire,
 * and supplies the adapter that turns those integers back into constants.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FsmAuditRoomType implements WireEnum {
  FsmAuditRoomTypeUnknown(0),

  FsmAuditRoomInterrupt(1),

  FsmAuditRoomRecover(2),

  FsmAuditRoomClose(3);

  public static final ProtoAdapter<FsmAuditRoomType> ADAPTER = new ProtoAdapter_FsmAuditRoomType();

  private final int value;

  FsmAuditRoomType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FsmAuditRoomType fromValue(int value) {
    switch (value) {
      case 0: return FsmAuditRoomTypeUnknown;
      case 1: return FsmAuditRoomInterrupt;
      case 2: return FsmAuditRoomRecover;
      case 3: return FsmAuditRoomClose;
      // Any other number, such as 4, yields null. The adapter reports that as
      // EnumConstantNotFoundException, which message decoders catch so they can keep the raw
      // value.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // This is the wire number, set explicitly for each constant rather than taken from ordinal().
    return value;
  }

  private static final class ProtoAdapter_FsmAuditRoomType extends EnumAdapter<FsmAuditRoomType> {
    ProtoAdapter_FsmAuditRoomType() {
      super(FsmAuditRoomType.class);
    }

    @Override
    protected FsmAuditRoomType fromValue(int value) {
      return FsmAuditRoomType.fromValue(value);
    }
  }
}
