/*
 * Maps the unknown, practice and quiz interaction strategies to the numbers 0, 1 and 2 that Wire
 * writes for them.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum InteractiveStrategy implements WireEnum {
  InteractiveStrategyUnknown(0),

  InteractiveStrategyPractice(1),

  InteractiveStrategyQuiz(2);

  /**
   * Converts constants to and from their numbers through getValue and fromValue, and a number with
   * no constant makes decoding throw EnumConstantNotFoundException.
   */
  public static final ProtoAdapter<InteractiveStrategy> ADAPTER = new ProtoAdapter_InteractiveStrategy();

  private final int value;

  private InteractiveStrategy(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static InteractiveStrategy fromValue(int value) {
    // Numbers outside 0 to 2, negatives included, fall to default and give null.
    switch (value) {
      case 0: return InteractiveStrategyUnknown;
      case 1: return InteractiveStrategyPractice;
      case 2: return InteractiveStrategyQuiz;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_InteractiveStrategy extends EnumAdapter<InteractiveStrategy> {
    ProtoAdapter_InteractiveStrategy() {
      super(InteractiveStrategy.class);
    }

    @Override
    protected InteractiveStrategy fromValue(int value) {
      return InteractiveStrategy.fromValue(value);
    }
  }
}
