/*
 * Lists the two feedback types with their protobuf numbers. FeedbackQueryOpt encodes its tag 10
 * with this adapter and uses the number-0 constant as its default.
 */
package edu.drariza.feedback;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FeedbackType implements WireEnum {
  FeedbackTypeInRoom(0),

  FeedbackTypeDeviceDetect(1);

  public static final ProtoAdapter<FeedbackType> ADAPTER = new ProtoAdapter_FeedbackType();

  private final int value;

  FeedbackType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FeedbackType fromValue(int value) {
    switch (value) {
      case 0: return FeedbackTypeInRoom;
      case 1: return FeedbackTypeDeviceDetect;
      // Other numbers give null, which makes the adapter throw the exception that
      // FeedbackQueryOpt's decode catches and turns into an unknown field.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FeedbackType extends EnumAdapter<FeedbackType> {
    ProtoAdapter_FeedbackType() {
      super(FeedbackType.class);
    }

    @Override
    protected FeedbackType fromValue(int value) {
      return FeedbackType.fromValue(value);
    }
  }
}
