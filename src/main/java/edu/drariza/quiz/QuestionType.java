/*
 * Enumerates question kinds with explicit wire numbers that are not contiguous: 0 to 7, then 23,
 * 29 and 43. fromValue maps a number back to a constant, and the nested adapter uses it when
 * reading the enum from the wire.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum QuestionType implements WireEnum {
  QuestionTypeUnknown(0),

  /**
   * 单选题
   */
  QuestionTypeSingle(1),

  /**
   * fill: 填空
   */
  QuestionTypeFill(2),

  QuestionTypeSolute(3),

  /**
   * experiment: 实验
   */
  QuestionTypeExperiment(4),

  /**
   * inference: 推理
   */
  QuestionTypeInference(5),

  /**
   * calculation: 计算
   */
  QuestionTypeCalculation(6),

  /**
   * 多选题
   */
  QuestionTypeMultiple(7),

  QuestionTypeChooseFilling(23),

  QuestionTypeConnection(29),

  /**
   * 判断题
   */
  QuestionTypeTrueOrFalse(43);

  public static final ProtoAdapter<QuestionType> ADAPTER = new QuestionTypeAdapter();

  private final int value;

  /**
   * The stored number, not the ordinal, is what getValue returns and what goes on the wire.
   */
  QuestionType(int value) {
    this.value = value;
  }

  /**
   * Returns null for any number without a constant. For example, 8 and 22 both return null, since
   * the gap between 7 and 23 is unmapped. A new constant needs its own case here or it will not be
   * recognised when decoded.
   */
  public static QuestionType fromValue(int value) {
    switch (value) {
      case 0: return QuestionTypeUnknown;
      case 1: return QuestionTypeSingle;
      case 2: return QuestionTypeFill;
      case 3: return QuestionTypeSolute;
      case 4: return QuestionTypeExperiment;
      case 5: return QuestionTypeInference;
      case 6: return QuestionTypeCalculation;
      case 7: return QuestionTypeMultiple;
      case 23: return QuestionTypeChooseFilling;
      case 29: return QuestionTypeConnection;
      case 43: return QuestionTypeTrueOrFalse;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Encoding reads getValue through WireEnum, and decoding turns numbers back into constants
   * through fromValue.
   */
  private static final class QuestionTypeAdapter extends EnumAdapter<QuestionType> {
    QuestionTypeAdapter() {
      super(QuestionType.class);
    }

    @Override
    protected QuestionType fromValue(int value) {
      return QuestionType.fromValue(value);
    }
  }
}
