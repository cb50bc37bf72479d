/*
 * Wire enum of put-down kinds numbered 0 to 5, converting constants to their protobuf numbers
 * through getValue and back through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PutDownType implements WireEnum {
  PutDownTypeUnknown(0),

  PutDownTypeStudent(1),

  PutDownTypeOnStage(2),

  PutDownTypeLinkMic(3),

  PutDownTypeTimeout(4),

  PutDownTypeTeacher(5);

  public static final ProtoAdapter<PutDownType> ADAPTER = new ProtoAdapter_PutDownType();

  private final int value;

  PutDownType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Any number outside 0 to 5 returns null, which the EnumAdapter reports as an unknown enum
   * constant for the decoding message to handle.
   */
  public static PutDownType fromValue(int value) {
    switch (value) {
      case 0: return PutDownTypeUnknown;
      case 1: return PutDownTypeStudent;
      case 2: return PutDownTypeOnStage;
      case 3: return PutDownTypeLinkMic;
      case 4: return PutDownTypeTimeout;
      case 5: return PutDownTypeTeacher;
      default: return null;
    }
  }

  /**
   * Reads and writes the constant as a varint through EnumAdapter and delegates the number lookup
   * to fromValue.
   */
  private static final class ProtoAdapter_PutDownType extends EnumAdapter<PutDownType> {
    ProtoAdapter_PutDownType() {
      super(PutDownType.class);
    }

    @Override
    protected PutDownType fromValue(int value) {
      return PutDownType.fromValue(value);
    }
  }
}
