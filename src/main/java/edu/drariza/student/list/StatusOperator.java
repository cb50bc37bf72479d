/*
 * Names who changed a status — unknown, student or teacher — as a protobuf enum with wire numbers
 * 0 to 2. fromValue maps numbers back to constants for the nested adapter.
 */
package edu.drariza.student.list;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StatusOperator implements WireEnum {
  StatusOperatorUnknown(0),

  StatusOperatorStudent(1),

  StatusOperatorTeacher(2);

  public static final ProtoAdapter<StatusOperator> ADAPTER = new ProtoAdapter_StatusOperator();

  private final int value;

  StatusOperator(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static StatusOperator fromValue(int value) {
    // Numbers other than 0–2 return null, which EnumAdapter turns into
    // EnumConstantNotFoundException during decoding.
    switch (value) {
      case 0: return StatusOperatorUnknown;
      case 1: return StatusOperatorStudent;
      case 2: return StatusOperatorTeacher;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_StatusOperator extends EnumAdapter<StatusOperator> {
    ProtoAdapter_StatusOperator() {
      super(StatusOperator.class);
    }

    @Override
    protected StatusOperator fromValue(int value) {
      return StatusOperator.fromValue(value);
    }
  }
}
