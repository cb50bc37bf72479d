/*
 * Defines one constant, AUTH_TYPE_NOT_USED for wire number 0, with ADAPTER routing Wire encoding
 * through getValue and decoding through fromValue.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AuthType implements WireEnum {
  AUTH_TYPE_NOT_USED(0);

  public static final ProtoAdapter<AuthType> ADAPTER = new ProtoAdapter_AuthType();

  private final int value;

  AuthType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static AuthType fromValue(int value) {
    switch (value) {
      case 0: return AUTH_TYPE_NOT_USED;
      // Every number but 0 yields null, so EnumAdapter decoding raises
      // EnumConstantNotFoundException for a value such as 1.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_AuthType extends EnumAdapter<AuthType> {
    ProtoAdapter_AuthType() {
      super(AuthType.class);
    }

    @Override
    protected AuthType fromValue(int value) {
      return AuthType.fromValue(value);
    }
  }
}
