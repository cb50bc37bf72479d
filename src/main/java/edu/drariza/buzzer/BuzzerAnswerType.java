/*
 * Lists the five outcomes of a buzzer answer attempt with fixed wire numbers 0 to 4, plus a
 * protobuf enum adapter that converts between those numbers and the constants.
 */
package edu.drariza.buzzer;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BuzzerAnswerType implements WireEnum {
  BuzzerAnswerUnknown(0),

  BuzzerAnswerSuccess(1),

  BuzzerNotStarted(2),

  BuzzerAnswerEnd(3),

  BuzzerClosed(4);

  public static final ProtoAdapter<BuzzerAnswerType> ADAPTER = new ProtoAdapter_BuzzerAnswerType();

  private final int value;

  BuzzerAnswerType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static BuzzerAnswerType fromValue(int value) {
    // Numbers outside 0 to 4, such as 5 or -1, return null. The enum adapter then throws
    // EnumConstantNotFoundException, which AnswerBuzzerResponse catches so it can keep the raw
    // number as an unknown field.
    switch (value) {
      case 0: return BuzzerAnswerUnknown;
      case 1: return BuzzerAnswerSuccess;
      case 2: return BuzzerNotStarted;
      case 3: return BuzzerAnswerEnd;
      case 4: return BuzzerClosed;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_BuzzerAnswerType extends EnumAdapter<BuzzerAnswerType> {
    ProtoAdapter_BuzzerAnswerType() {
      super(BuzzerAnswerType.class);
    }

    @Override
    protected BuzzerAnswerType fromValue(int value) {
      return BuzzerAnswerType.fromValue(value);
    }
  }
}
