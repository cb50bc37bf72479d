/*
 * Lists the feedback states with their wire numbers 0 to 3. The adapter encodes a constant through
 * getValue and decodes a number through fromValue.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FeedbackStatus implements WireEnum {
  /**
   * 未知
   */
  FeedbackStatusUnknown(0),

  /**
   * 处理中
   */
  FeedbackStatusProcessing(1),

  /**
   * 已完结
   */
  FeedbackStatusFinish(2),

  /**
   * 已认领
   */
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
    // Any other number returns null, which Wire's EnumAdapter turns into an
    // EnumConstantNotFoundException during decode. Message decoders can then keep that number as
    // an unknown field.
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
