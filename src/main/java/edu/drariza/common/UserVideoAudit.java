/*
 * Maps the wire integers 0 to 3 to four enum constants and back, with an adapter that encodes and
 * decodes fields of this type as varints.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserVideoAudit implements WireEnum {
  Unknow(0),
  Normal(1),
  Warning(2),
  Interrupt(3);

  public static final ProtoAdapter<UserVideoAudit> ADAPTER = new ProtoAdapter_UserVideoAudit();

  private final int value;

  private UserVideoAudit(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserVideoAudit fromValue(int value) {
    // Any number outside 0 to 3 yields null, which the adapter reports as an unknown constant
    // while decoding.
    switch (value) {
      case 0: return Unknow;
      case 1: return Normal;
      case 2: return Warning;
      case 3: return Interrupt;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserVideoAudit extends EnumAdapter<UserVideoAudit> {
    ProtoAdapter_UserVideoAudit() {
      super(UserVideoAudit.class);
    }

    @Override
    protected UserVideoAudit fromValue(int value) {
      return UserVideoAudit.fromValue(value);
    }
  }
}
