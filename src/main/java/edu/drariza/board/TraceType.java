/*
 * Enumerates trace types by their protobuf numbers, 0 for Unknown and 1 for Eraser, and supplies
 * the adapter that maps numbers back to constants.
 */
package edu.drariza.board;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TraceType implements WireEnum {
  /**
   * type of the trace
   * unknown type
   */
  Unknown(0),

  /**
   * eraser type
   */
  Eraser(1);

  public static final ProtoAdapter<TraceType> ADAPTER = new ProtoAdapter_TraceType();

  private final int value;

  TraceType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number other than 0 or 1. The adapter turns that null into an
   * EnumConstantNotFoundException, which Trace's decoder keeps as an unknown field.
   */
  public static TraceType fromValue(int value) {
    switch (value) {
      case 0: return Unknown;
      case 1: return Eraser;
      default: return null;
    }
  }

  private static final class ProtoAdapter_TraceType extends EnumAdapter<TraceType> {
    ProtoAdapter_TraceType() {
      super(TraceType.class);
    }

    @Override
    protected TraceType fromValue(int value) {
      return TraceType.fromValue(value);
    }
  }
}
