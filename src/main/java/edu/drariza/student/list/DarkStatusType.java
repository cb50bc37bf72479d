/*
 * Maps the wire numbers 0 to 3 onto four enum constants and back, with the nested EnumAdapter
 * reading and writing them as varints for messages such as DarkStatus.
 */
package edu.drariza.student.list;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum DarkStatusType implements WireEnum {
  DarkStatusTypeUnknown(0),

  DarkStatusTypeNotIn(1),

  DarkStatusTypeSecond(2),

  DarkStatusTypeWhole(3);

  public static final ProtoAdapter<DarkStatusType> ADAPTER = new ProtoAdapter_DarkStatusType();

  private final int value;

  DarkStatusType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Any number outside 0 to 3 yields null, which EnumAdapter turns into the
   * EnumConstantNotFoundException that DarkStatus.decode catches.
   */
  public static DarkStatusType fromValue(int value) {
    switch (value) {
      case 0: return DarkStatusTypeUnknown;
      case 1: return DarkStatusTypeNotIn;
      case 2: return DarkStatusTypeSecond;
      case 3: return DarkStatusTypeWhole;
      default: return null;
    }
  }

  private static final class ProtoAdapter_DarkStatusType extends EnumAdapter<DarkStatusType> {
    ProtoAdapter_DarkStatusType() {
      super(DarkStatusType.class);
    }

    @Override
    protected DarkStatusType fromValue(int value) {
      return DarkStatusType.fromValue(value);
    }
  }
}
