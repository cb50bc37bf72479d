/*
 * Names three handle attribute constants with wire numbers 0 to 2 and maps numbers back to
 * constants for Wire's enum codec.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum HandleAttr implements WireEnum {
  HandleAttrUnknown(0),

  HandleAttrY(1),

  HandleAttrN(2);

  public static final ProtoAdapter<HandleAttr> ADAPTER = new ProtoAdapter_HandleAttr();

  /**
   * The number written on the wire, returned by getValue.
   */
  private final int value;

  HandleAttr(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static HandleAttr fromValue(int value) {
    switch (value) {
      case 0: return HandleAttrUnknown;
      case 1: return HandleAttrY;
      case 2: return HandleAttrN;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_HandleAttr extends EnumAdapter<HandleAttr> {
    ProtoAdapter_HandleAttr() {
      super(HandleAttr.class);
    }

    @Override
    protected HandleAttr fromValue(int value) {
      return HandleAttr.fromValue(value);
    }
  }
}
