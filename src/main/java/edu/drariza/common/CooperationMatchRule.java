/*
 * Declares a Wire enum of three cooperation match rules numbered 0 to 2, with 0 as the unknown
 * value; getValue gives the protobuf number, and the nested adapter converts numbers back through
 * fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CooperationMatchRule implements WireEnum {
  CooperationMatchRuleUnknown(0),

  CooperationMatchRuleOpponent(1),

  CooperationMatchRuleMission(2);

  public static final ProtoAdapter<CooperationMatchRule> ADAPTER = new ProtoAdapter_CooperationMatchRule();

  private final int value;

  CooperationMatchRule(int value) {
    this.value = value;
  }

  /**
   * Any number outside 0 to 2 returns null, which the adapter reports as an unrecognized constant
   * rather than a value.
   */
  public static CooperationMatchRule fromValue(int value) {
    switch (value) {
      case 0: return CooperationMatchRuleUnknown;
      case 1: return CooperationMatchRuleOpponent;
      case 2: return CooperationMatchRuleMission;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_CooperationMatchRule extends EnumAdapter<CooperationMatchRule> {
    ProtoAdapter_CooperationMatchRule() {
      super(CooperationMatchRule.class);
    }

    @Override
    protected CooperationMatchRule fromValue(int value) {
      return CooperationMatchRule.fromValue(value);
    }
  }
}
