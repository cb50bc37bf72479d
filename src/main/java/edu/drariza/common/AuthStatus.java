/*
 * Protobuf enum with three states, each tied to the integer written on the wire and returned by
 * getValue. fromValue maps an integer back and returns null for any number without a constant,
 * such as 3. ProtoAdapter_AuthStatus hands that lookup to Wire's EnumAdapter for decoding.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AuthStatus implements WireEnum {
  AuthStatusUnknown(0),

  AuthStatusNoAuth(1),

  AuthStatusFullAuth(2);

  public static final ProtoAdapter<AuthStatus> ADAPTER = new ProtoAdapter_AuthStatus();

  private final int value;

  AuthStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static AuthStatus fromValue(int value) {
    switch (value) {
      case 0: return AuthStatusUnknown;
      case 1: return AuthStatusNoAuth;
      case 2: return AuthStatusFullAuth;
      default: return null;
    }
  }

  private static final class ProtoAdapter_AuthStatus extends EnumAdapter<AuthStatus> {
    ProtoAdapter_AuthStatus() {
      super(AuthStatus.class);
    }

    @Override
    protected AuthStatus fromValue(int value) {
      return AuthStatus.fromValue(value);
    }
  }
}
