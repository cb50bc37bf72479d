/*
 * A single-constant enum that maps protobuf number 0 to AuditTypeUnknown; ADAPTER reads and writes
 * it as a varint through fromValue and getValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AuditType implements WireEnum {
  AuditTypeUnknown(0);

  public static final ProtoAdapter<AuditType> ADAPTER = new ProtoAdapter_AuditType();

  private final int value;

  AuditType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static AuditType fromValue(int value) {
    // Any number other than 0 gives null, which EnumAdapter reports as an unknown constant instead
    // of returning a value.
    switch (value) {
      case 0: return AuditTypeUnknown;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_AuditType extends EnumAdapter<AuditType> {
    ProtoAdapter_AuditType() {
      super(AuditType.class);
    }

    @Override
    protected AuditType fromValue(int value) {
      return AuditType.fromValue(value);
    }
  }
}
