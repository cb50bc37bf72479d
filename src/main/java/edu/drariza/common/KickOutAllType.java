/*
 * Maps the protobuf numbers 0 and 1 to the two kick-out-all reasons and back. It also supplies the
 * Wire adapter that KickOutAllInfo uses for its tag 3.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum KickOutAllType implements WireEnum {
  KickOutAllTypeUnknown(0),

  KickOutAllTypeByAudit(1);

  public static final ProtoAdapter<KickOutAllType> ADAPTER = new ProtoAdapter_KickOutAllType();

  private final int value;

  private KickOutAllType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static KickOutAllType fromValue(int value) {
    switch(value) {
      case 0: return KickOutAllTypeUnknown;
      case 1: return KickOutAllTypeByAudit;
      // Numbers other than 0 and 1 give null. The adapter turns that into an exception, which
      // KickOutAllInfo's decoder catches to keep the number as an unknown field.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_KickOutAllType extends EnumAdapter<KickOutAllType> {
    ProtoAdapter_KickOutAllType() {
      super(KickOutAllType.class);
    }

    @Override
    protected KickOutAllType fromValue(int value) {
      return KickOutAllType.fromValue(value);
    }
  }
}
