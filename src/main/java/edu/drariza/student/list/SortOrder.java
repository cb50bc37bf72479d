/*
 * Ascending or descending sort direction as a protobuf enum with wire numbers 0 and 1. It is
 * decoded through fromValue in the nested adapter.
 */
package edu.drariza.student.list;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SortOrder implements WireEnum {
  SortOrderAsc(0),

  SortOrderDesc(1);

  public static final ProtoAdapter<SortOrder> ADAPTER = new ProtoAdapter_SortOrder();

  private final int value;

  SortOrder(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static SortOrder fromValue(int value) {
    // Any number other than 0 or 1 yields null, which the adapter reports as an unknown constant.
    switch (value) {
      case 0: return SortOrderAsc;
      case 1: return SortOrderDesc;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_SortOrder extends EnumAdapter<SortOrder> {
    ProtoAdapter_SortOrder() {
      super(SortOrder.class);
    }

    @Override
    protected SortOrder fromValue(int value) {
      return SortOrder.fromValue(value);
    }
  }
}
