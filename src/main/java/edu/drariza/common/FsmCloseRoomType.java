/*
 * Lists the reasons a room can be closed, pairs each with its integer wire value, and provides the
 * adapter that maps decoded integers back to constants.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FsmCloseRoomType implements WireEnum {
  FsmCloseRoomTypeUnknown(0),

  FsmCloseRoomTypeAudit(1),

  FsmCloseRoomTypeEndTutor(2);

  public static final ProtoAdapter<FsmCloseRoomType> ADAPTER = new ProtoAdapter_FsmCloseRoomType();

  private final int value;

  FsmCloseRoomType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FsmCloseRoomType fromValue(int value) {
    switch (value) {
      case 0: return FsmCloseRoomTypeUnknown;
      case 1: return FsmCloseRoomTypeAudit;
      case 2: return FsmCloseRoomTypeEndTutor;
      // Returns null for unlisted numbers, such as 3. The adapter then throws
      // EnumConstantNotFoundException, and FsmCloseInfoData's decoder catches it to keep the raw
      // number.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // The explicit wire number, independent of declaration order.
    return value;
  }

  private static final class ProtoAdapter_FsmCloseRoomType extends EnumAdapter<FsmCloseRoomType> {
    ProtoAdapter_FsmCloseRoomType() {
      super(FsmCloseRoomType.class);
    }

    @Override
    protected FsmCloseRoomType fromValue(int value) {
      return FsmCloseRoomType.fromValue(value);
    }
  }
}
