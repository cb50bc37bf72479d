/*
 * Enumerates the network kinds carried in NetworkInfo's tag 1, each tied to a fixed wire number.
 * Its adapter maps numbers back to constants through fromValue, which returns null for a number it
 * does not list.
 */
package edu.drariza.feedback;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum NetworkType implements WireEnum {
  /**
   * The number in parentheses is what goes on the wire; it does not depend on declaration order.
   */
  NetworkTypeUnknown(0),

  NetworkTypeWifi(1),

  NetworkTypeMobile(2),

  NetworkTypeEthernet(3);

  public static final ProtoAdapter<NetworkType> ADAPTER = new ProtoAdapter_NetworkType();

  private final int value;

  NetworkType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static NetworkType fromValue(int value) {
    switch (value) {
      case 0: return NetworkTypeUnknown;
      case 1: return NetworkTypeWifi;
      case 2: return NetworkTypeMobile;
      case 3: return NetworkTypeEthernet;
      // The null return is how the Wire enum adapter learns that the number is unknown;
      // NetworkInfo's decoder then keeps the number as an unknown field.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_NetworkType extends EnumAdapter<NetworkType> {
    ProtoAdapter_NetworkType() {
      super(NetworkType.class);
    }

    @Override
    protected NetworkType fromValue(int value) {
      return NetworkType.fromValue(value);
    }
  }
}
