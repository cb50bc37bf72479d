/*
 * Protobuf enum with four kinds, each carrying the integer written on the wire and returned by
 * getValue. fromValue reverses the mapping for 0 through 3 and returns null for anything else,
 * such as 4 or -1. ProtoAdapter_AuthType lets Wire's EnumAdapter use that lookup when reading the
 * enum.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AuthType implements WireEnum {
  AuthTypeUnknown(0),

  AuthTypeCourseware(1),

  AuthTypeBoard(2),

  AuthTypeQuiz(3);

  public static final ProtoAdapter<AuthType> ADAPTER = new ProtoAdapter_AuthType();

  private final int value;

  AuthType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static AuthType fromValue(int value) {
    switch (value) {
      case 0: return AuthTypeUnknown;
      case 1: return AuthTypeCourseware;
      case 2: return AuthTypeBoard;
      case 3: return AuthTypeQuiz;
      default: return null;
    }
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
