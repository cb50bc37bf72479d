/*
 * Three-way status (unknown, enabled, disabled) as a protobuf enum numbered 0 to 2, used for both
 * status fields of HandupStatus.
 */
package edu.drariza.student.list;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StatusType implements WireEnum {
  StatusTypeUnknown(0),

  StatusTypeEnable(1),

  StatusTypeDisable(2);

  public static final ProtoAdapter<StatusType> ADAPTER = new ProtoAdapter_StatusType();

  private final int value;

  StatusType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static StatusType fromValue(int value) {
    // A number outside 0–2 returns null; HandupStatus decoding then keeps the number as an unknown
    // field.
    switch (value) {
      case 0: return StatusTypeUnknown;
      case 1: return StatusTypeEnable;
      case 2: return StatusTypeDisable;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_StatusType extends EnumAdapter<StatusType> {
    ProtoAdapter_StatusType() {
      super(StatusType.class);
    }

    @Override
    protected StatusType fromValue(int value) {
      return StatusType.fromValue(value);
    }
  }
}
