/*
 * Maps the protobuf enum numbers 0 to 3 to four feedback status constants; ADAPTER writes a
 * constant as its getValue number and reads numbers back through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FeedbackStatus implements WireEnum {
  FeedbackStatusUnknown(0),

  FeedbackStatusProcessing(1),

  FeedbackStatusFinish(2),

  FeedbackStatusClaimed(3);

  public static final ProtoAdapter<FeedbackStatus> ADAPTER = new ProtoAdapter_FeedbackStatus();

  private final int value;

  FeedbackStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FeedbackStatus fromValue(int value) {
    // Any number outside 0 to 3 gives null, which the Wire enum adapter reports as an unknown enum
    // constant rather than returning null.
    switch (value) {
      case 0: return FeedbackStatusUnknown;
      case 1: return FeedbackStatusProcessing;
      case 2: return FeedbackStatusFinish;
      case 3: return FeedbackStatusClaimed;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FeedbackStatus extends EnumAdapter<FeedbackStatus> {
    ProtoAdapter_FeedbackStatus() {
      super(FeedbackStatus.class);
    }

    @Override
    protected FeedbackStatus fromValue(int value) {
      return FeedbackStatus.fromValue(value);
    }
  }
}
