/*
 * Gives each device platform a fixed integer so Wire can write it as a protobuf enum varint and
 * read it back. ADAPTER turns decoded integers into constants by calling fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserDevicePlatform implements WireEnum {
  UserDevicePlatformUnknown(0),

  UserDevicePlatformIPad(1),

  UserDevicePlatformIphone(2),

  UserDevicePlatformAndroid(3),

  UserDevicePlatformWindows(4),

  UserDevicePlatformMac(5);

  public static final ProtoAdapter<UserDevicePlatform> ADAPTER = new ProtoAdapter_UserDevicePlatform();

  private final int value;

  UserDevicePlatform(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserDevicePlatform fromValue(int value) {
    // Only 0 to 5 have constants. Any other number, such as 6 or -1, falls to default and yields
    // null, which keeps an out-of-range number apart from UserDevicePlatformUnknown (0).
    switch (value) {
      case 0: return UserDevicePlatformUnknown;
      case 1: return UserDevicePlatformIPad;
      case 2: return UserDevicePlatformIphone;
      case 3: return UserDevicePlatformAndroid;
      case 4: return UserDevicePlatformWindows;
      case 5: return UserDevicePlatformMac;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserDevicePlatform extends EnumAdapter<UserDevicePlatform> {
    ProtoAdapter_UserDevicePlatform() {
      super(UserDevicePlatform.class);
    }

    @Override
    protected UserDevicePlatform fromValue(int value) {
      // Delegates to the public lookup, so the adapter and callers share one mapping.
      return UserDevicePlatform.fromValue(value);
    }
  }
}
