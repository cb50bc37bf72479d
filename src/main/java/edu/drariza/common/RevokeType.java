/*
 * Lists the revoke kinds with their wire numbers 0, 1 and 2, and maps numbers back to constants
 * for the nested adapter that reads them from protobuf data.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RevokeType implements WireEnum {
  /**
   * 未知
   */
  RevokeTypeUnknown(0),

  /**
   * 作废所有
   */
  RevokeTypeRevokeAll(1),

  /**
   * 作废特定场景
   */
  RevokeTypeRevokeSpecific(2);

  public static final ProtoAdapter<RevokeType> ADAPTER = new ProtoAdapter_RevokeType();

  private final int value;

  RevokeType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static RevokeType fromValue(int value) {
    // Any number outside 0 to 2 returns null, and the adapter below passes this result on. A
    // constant added without a case here could therefore never be decoded.
    switch (value) {
      case 0: return RevokeTypeUnknown;
      case 1: return RevokeTypeRevokeAll;
      case 2: return RevokeTypeRevokeSpecific;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_RevokeType extends EnumAdapter<RevokeType> {
    ProtoAdapter_RevokeType() {
      super(RevokeType.class);
    }

    @Override
    protected RevokeType fromValue(int value) {
      return RevokeType.fromValue(value);
    }
  }
}
