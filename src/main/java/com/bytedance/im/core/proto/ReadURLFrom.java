/*
 * Lists the two wire values, 0 and 1, that the ReadURLFrom field may take. ADAPTER maps the
 * integer read from the wire back to a constant through fromValue.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ReadURLFrom implements WireEnum {
  URL_VSDK(0),
  URL_IMAGEX(1);

  public static final ProtoAdapter<ReadURLFrom> ADAPTER = new ProtoAdapter_ReadURLFrom();

  private final int value;

  ReadURLFrom(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ReadURLFrom fromValue(int value) {
    // Any number other than 0 or 1 gives null; for example, 2 maps to no constant.
    switch (value) {
      case 0: return URL_VSDK;
      case 1: return URL_IMAGEX;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // The number written on the wire. The constants are matched by this value, not by their
    // ordinal.
    return value;
  }

  private static final class ProtoAdapter_ReadURLFrom extends EnumAdapter<ReadURLFrom> {
    ProtoAdapter_ReadURLFrom() {
      super(ReadURLFrom.class);
    }

    @Override
    protected ReadURLFrom fromValue(int value) {
      // Delegates to the static lookup, so a number with no constant, for example 2, reaches
      // EnumAdapter as null.
      return ReadURLFrom.fromValue(value);
    }
  }
}
