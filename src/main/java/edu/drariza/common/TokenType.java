/*
 * Wire enum mapping the protobuf token-type numbers 0, 1 and 2 to constants, with an adapter that
 * encodes each constant by getValue and decodes through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TokenType implements WireEnum {
  TokenTypeUnknown(0),

  TokenTypeClient(1),

  TokenTypeWeb(2);

  public static final ProtoAdapter<TokenType> ADAPTER = new ProtoAdapter_TokenType();

  private final int value;

  private TokenType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static TokenType fromValue(int value) {
    switch (value) {
      case 0: return TokenTypeUnknown;
      case 1: return TokenTypeClient;
      case 2: return TokenTypeWeb;
      default: return null;
    }
  }

  private static final class ProtoAdapter_TokenType extends EnumAdapter<TokenType> {
    ProtoAdapter_TokenType() {
      super(TokenType.class);
    }

    /**
     * A null result for an unlisted number makes EnumAdapter report it as an unknown constant
     * instead of returning an enum value.
     */
    @Override
    protected TokenType fromValue(int value) {
      return TokenType.fromValue(value);
    }
  }
}
