/*
 * Defines two protobuf enum constants, FilterRulesRelationAND as 0 and FilterRulesRelationOR as 1,
 * with ADAPTER writing the number from getValue and reading it back through fromValue.
 */
package edu.drariza.student.list;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FilterRulesRelation implements WireEnum {
  FilterRulesRelationAND(0),

  FilterRulesRelationOR(1);

  public static final ProtoAdapter<FilterRulesRelation> ADAPTER = new ProtoAdapter_FilterRulesRelation();

  private final int value;

  private FilterRulesRelation(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Numbers other than 0 and 1, such as 2, return null, which the adapter reports as a missing
   * constant rather than a value.
   */
  public static FilterRulesRelation fromValue(int value) {
    switch (value) {
      case 0: return FilterRulesRelationAND;
      case 1: return FilterRulesRelationOR;
      default: return null;
    }
  }

  private static final class ProtoAdapter_FilterRulesRelation extends EnumAdapter<FilterRulesRelation> {
    ProtoAdapter_FilterRulesRelation() {
      super(FilterRulesRelation.class);
    }

    @Override
    protected FilterRulesRelation fromValue(int value) {
      return FilterRulesRelation.fromValue(value);
    }
  }
}
