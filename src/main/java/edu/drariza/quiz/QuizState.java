/*
 * Lists the four states a quiz can be in, each tied to the integer used on the wire, and gives
 * Wire an adapter that maps integers back to constants. Numbers 0 to 3 map one to one, and
 * fromValue returns null for any other number.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum QuizState implements WireEnum {
  /**
   * 未知/默认值
   */
  QuizStateUnknown(0),

  /**
   * 未开始
   */
  QuizStateNotStarted(1),

  /**
   * 答题进行中
   */
  QuizStateBegun(2),

  /**
   * 答题已结束
   */
  QuizStateEnded(3);

  public static final ProtoAdapter<QuizState> ADAPTER = new ProtoAdapter_QuizState();

  private final int value;

  QuizState(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null rather than throwing for numbers outside 0 to 3. The enum adapter turns that null
   * into the EnumConstantNotFoundException that QuizRecord's decoder catches.
   */
  public static QuizState fromValue(int value) {
    switch (value) {
      case 0: return QuizStateUnknown;
      case 1: return QuizStateNotStarted;
      case 2: return QuizStateBegun;
      case 3: return QuizStateEnded;
      default: return null;
    }
  }

  private static final class ProtoAdapter_QuizState extends EnumAdapter<QuizState> {
    ProtoAdapter_QuizState() {
      super(QuizState.class);
    }

    @Override
    protected QuizState fromValue(int value) {
      return QuizState.fromValue(value);
    }
  }
}
