/*
 * Defines the two judge rules as a Wire enum, JudgeRuleSelf as 0 and JudgeRuleOther as 1.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum JudgeRule implements WireEnum {
  JudgeRuleSelf(0),

  JudgeRuleOther(1);

  public static final ProtoAdapter<JudgeRule> ADAPTER = new ProtoAdapter_JudgeRule();

  private final int value;

  private JudgeRule(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static JudgeRule fromValue(int value) {
    // Only 0 and 1 map to constants. Any other number gives null, which the adapter turns into
    // EnumConstantNotFoundException when decoding.
    switch (value) {
      case 0: return JudgeRuleSelf;
      case 1: return JudgeRuleOther;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_JudgeRule extends EnumAdapter<JudgeRule> {
    ProtoAdapter_JudgeRule() {
      super(JudgeRule.class);
    }

    @Override
    protected JudgeRule fromValue(int value) {
      return JudgeRule.fromValue(value);
    }
  }
}
