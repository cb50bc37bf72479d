/*
 * Wraps the wire number 0 in one enum constant for protobuf use; ADAPTER relies on fromValue to
 * resolve incoming numbers and on getValue to produce outgoing ones.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum NetworkSignalStrength implements WireEnum {
  NetworkSignalStrengthUnknown(0);

  /**
   * Decoding any number other than 0 through this adapter raises EnumAdapter's not-found exception
   * rather than returning a constant.
   */
  public static final ProtoAdapter<NetworkSignalStrength> ADAPTER = new ProtoAdapter_NetworkSignalStrength();

  private final int value;

  NetworkSignalStrength(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static NetworkSignalStrength fromValue(int value) {
    switch (value) {
      case 0: return NetworkSignalStrengthUnknown;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_NetworkSignalStrength extends EnumAdapter<NetworkSignalStrength> {
    ProtoAdapter_NetworkSignalStrength() {
      super(NetworkSignalStrength.class);
    }

    @Override
    protected NetworkSignalStrength fromValue(int value) {
      return NetworkSignalStrength.fromValue(value);
    }
  }
}
