/*
 * Maps the three wire integers 0, 1 and 2 to enum constants and back, with an adapter that lets
 * protobuf messages encode and decode fields of this type as varints.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserStateFetchKey implements WireEnum {
  UserStateFetchKeyUnknown(0),
  UserStateFetchKeyHandup(1),
  UserStateFetchKeyOnline(2);

  public static final ProtoAdapter<UserStateFetchKey> ADAPTER = new ProtoAdapter_UserStateFetchKey();

  private final int value;

  private UserStateFetchKey(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserStateFetchKey fromValue(int value) {
    // Each wire integer returns the constant built with it; any other number, such as 3 or -1,
    // yields null, which the adapter treats as an unknown constant.
    switch (value) {
      case 0: return UserStateFetchKeyUnknown;
      case 1: return UserStateFetchKeyHandup;
      case 2: return UserStateFetchKeyOnline;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserStateFetchKey extends EnumAdapter<UserStateFetchKey> {
    ProtoAdapter_UserStateFetchKey() {
      super(UserStateFetchKey.class);
    }

    @Override
    protected UserStateFetchKey fromValue(int value) {
      return UserStateFetchKey.fromValue(value);
    }
  }
}
