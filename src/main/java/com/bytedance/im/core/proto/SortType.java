/*
 * Maps the wire integers of a proto enum to Java constants for encoding and decoding; only 0 is
 * defined.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SortType implements WireEnum {
  SORT_TYPE_NOT_USED(0);

  public static final ProtoAdapter<SortType> ADAPTER = new ProtoAdapter_SortType();

  private final int value;

  SortType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static SortType fromValue(int value) {
    // Any value other than 0, including negatives, falls to default and gives null, which callers
    // must handle.
    switch (value) {
      case 0: return SORT_TYPE_NOT_USED;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_SortType extends EnumAdapter<SortType> {
    ProtoAdapter_SortType() {
      super(SortType.class);
    }

    @Override
    protected SortType fromValue(int value) {
      return SortType.fromValue(value);
    }
  }
}
