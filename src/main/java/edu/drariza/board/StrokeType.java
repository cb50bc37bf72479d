/*
 * Lists the stroke kinds with their fixed wire numbers 0, 1 and 2, and maps those numbers back to
 * constants for the Wire codec.
 */
package edu.drariza.board;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StrokeType implements WireEnum {
  StrokeTypeUnknown(0),

  StrokeTypeNormal(1),

  StrokeTypeMagic(2);

  public static final ProtoAdapter<StrokeType> ADAPTER = new ProtoAdapter_StrokeType();

  private final int value;

  private StrokeType(int value) {
    this.value = value;
  }

  /**
   * Any other number, for example 3, gives null; the enum adapter treats that as an unknown
   * constant, which Stroke's decoder keeps as an unknown field.
   */
  public static StrokeType fromValue(int value) {
    switch (value) {
      case 0: return StrokeTypeUnknown;
      case 1: return StrokeTypeNormal;
      case 2: return StrokeTypeMagic;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_StrokeType extends EnumAdapter<StrokeType> {
    ProtoAdapter_StrokeType() {
      super(StrokeType.class);
    }

    @Override
    protected StrokeType fromValue(int value) {
      return StrokeType.fromValue(value);
    }
  }
}
