/*
 * Enumerates the refresh kinds carried in RefreshMessage's tag 1, each tied to a fixed wire
 * number. The adapter maps numbers to constants through fromValue, and an unlisted number gives
 * null.
 */
package edu.drariza.feedback;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RefreshType implements WireEnum {
  /**
   * The number in parentheses is the wire value and does not depend on declaration order.
   */
  RefreshUnknown(0),

  RefreshByTeacher(1);

  public static final ProtoAdapter<RefreshType> ADAPTER = new ProtoAdapter_RefreshType();

  private final int value;

  RefreshType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static RefreshType fromValue(int value) {
    switch (value) {
      case 0: return RefreshUnknown;
      case 1: return RefreshByTeacher;
      // The null return lets the Wire enum adapter throw, and RefreshMessage's decoder then keeps
      // the number as an unknown field.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_RefreshType extends EnumAdapter<RefreshType> {
    ProtoAdapter_RefreshType() {
      super(RefreshType.class);
    }

    @Override
    protected RefreshType fromValue(int value) {
      return RefreshType.fromValue(value);
    }
  }
}
