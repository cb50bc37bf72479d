/*
 * Lists three user kinds with fixed protobuf numbers 0 to 2 and maps a number back to its
 * constant, returning null for any other number. The nested adapter calls that lookup when
 * decoding.
 */
package edu.drariza.mark;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MarkUserType implements WireEnum {
  Unknown(0),

  Teacher(1),

  Student(2);

  public static final ProtoAdapter<MarkUserType> ADAPTER = new ProtoAdapter_MarkUserType();

  /**
   * The wire number, set explicitly so it does not depend on declaration order.
   */
  private final int value;

  MarkUserType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static MarkUserType fromValue(int value) {
    switch (value) {
      case 0: return Unknown;
      case 1: return Teacher;
      case 2: return Student;
      default: return null;
    }
  }

  private static final class ProtoAdapter_MarkUserType extends EnumAdapter<MarkUserType> {
    ProtoAdapter_MarkUserType() {
      super(MarkUserType.class);
    }

    @Override
    protected MarkUserType fromValue(int value) {
      return MarkUserType.fromValue(value);
    }
  }
}
