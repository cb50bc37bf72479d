/*
 * Maps protobuf enum numbers to constants for Wire. The nested adapter resolves a decoded number
 * through fromValue, and getValue supplies the number back when encoding.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SubmitQuizType implements WireEnum {
  SubmitQuizTypeUnknown(0);

  public static final ProtoAdapter<SubmitQuizType> ADAPTER = new ProtoAdapter_SubmitQuizType();

  private final int value;

  SubmitQuizType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static SubmitQuizType fromValue(int value) {
    switch (value) {
      case 0: return SubmitQuizTypeUnknown;
      // Every number other than 0 gives null. The adapter returns that null to Wire's EnumAdapter,
      // which reports the number as an unknown enum constant instead of yielding a value.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_SubmitQuizType extends EnumAdapter<SubmitQuizType> {
    ProtoAdapter_SubmitQuizType() {
      super(SubmitQuizType.class);
    }

    @Override
    protected SubmitQuizType fromValue(int value) {
      return SubmitQuizType.fromValue(value);
    }
  }
}
