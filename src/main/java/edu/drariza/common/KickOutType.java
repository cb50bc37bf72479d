/*
 * Maps the protobuf numbers 0 to 4 to kick-out reasons and back. It also supplies the Wire adapter
 * that KickOutInfo uses for tag 4. Decoding delegates to fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum KickOutType implements WireEnum {
  KickOutTypeUnknown(0),

  KickOutTypeByDevice(1),

  KickOutTypeByAudit(2),

  KickOutTypeByTeacher(3),

  KickOutTypeByBanService(4);

  public static final ProtoAdapter<KickOutType> ADAPTER = new ProtoAdapter_KickOutType();

  private final int value;

  private KickOutType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static KickOutType fromValue(int value) {
    switch(value) {
      case 0: return KickOutTypeUnknown;
      case 1: return KickOutTypeByDevice;
      case 2: return KickOutTypeByAudit;
      case 3: return KickOutTypeByTeacher;
      case 4: return KickOutTypeByBanService;
      // Anything outside 0 to 4, including negatives, gives null. The adapter turns that into
      // EnumConstantNotFoundException, which KickOutInfo's decoder catches so the number survives
      // as an unknown field.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_KickOutType extends EnumAdapter<KickOutType> {
    ProtoAdapter_KickOutType() {
      super(KickOutType.class);
    }

    @Override
    protected KickOutType fromValue(int value) {
      return KickOutType.fromValue(value);
    }
  }
}
