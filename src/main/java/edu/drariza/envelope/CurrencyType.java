/*
 * Enum mapping the wire numbers 0 and 1 to currency constants. ADAPTER converts in both directions
 * through getValue and fromValue.
 */
package edu.drariza.envelope;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 货币种类
 */
public enum CurrencyType implements WireEnum {
  /**
   * 未定义
   */
  CurrencyTypeUnknown(0),

  /**
   * 金币
   */
  CurrencyTypeGold(1);

  public static final ProtoAdapter<CurrencyType> ADAPTER = new ProtoAdapter_CurrencyType();

  private final int value;

  CurrencyType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static CurrencyType fromValue(int value) {
    // Any number other than 0 or 1 returns null, so callers must handle the null.
    switch (value) {
      case 0: return CurrencyTypeUnknown;
      case 1: return CurrencyTypeGold;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_CurrencyType extends EnumAdapter<CurrencyType> {
    ProtoAdapter_CurrencyType() {
      super(CurrencyType.class);
    }

    @Override
    protected CurrencyType fromValue(int value) {
      // The adapter delegates each decoded number here.
      return CurrencyType.fromValue(value);
    }
  }
}
