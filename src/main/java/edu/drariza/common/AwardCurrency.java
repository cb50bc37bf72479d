/*
 * A single-constant enum that maps protobuf number 0 to AwardCurrencyUnknown; ADAPTER converts
 * between varints and constants through fromValue and getValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AwardCurrency implements WireEnum {
  AwardCurrencyUnknown(0);

  public static final ProtoAdapter<AwardCurrency> ADAPTER = new ProtoAdapter_AwardCurrency();

  private final int value;

  AwardCurrency(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static AwardCurrency fromValue(int value) {
    // Every number except 0 yields null, and EnumAdapter turns that null into an unknown-constant
    // error instead of a value.
    switch (value) {
      case 0: return AwardCurrencyUnknown;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_AwardCurrency extends EnumAdapter<AwardCurrency> {
    ProtoAdapter_AwardCurrency() {
      super(AwardCurrency.class);
    }

    @Override
    protected AwardCurrency fromValue(int value) {
      return AwardCurrency.fromValue(value);
    }
  }
}
