/*
 * Gives each SDK kind a fixed protobuf enum number. Its ADAPTER turns decoded integers back into
 * constants through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserDeviceSdkType implements WireEnum {
  UserDeviceSdkTypeUnknown(0),

  UserDeviceSdkTypeAndroid(1),

  UserDeviceSdkTypeIos(2),

  UserDeviceSdkTypeWeb(3);

  public static final ProtoAdapter<UserDeviceSdkType> ADAPTER = new ProtoAdapter_UserDeviceSdkType();

  private final int value;

  UserDeviceSdkType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserDeviceSdkType fromValue(int value) {
    // Only 0 to 3 have constants. For example, 4 returns null rather than
    // UserDeviceSdkTypeUnknown, so a null result marks a number outside the known range.
    switch (value) {
      case 0: return UserDeviceSdkTypeUnknown;
      case 1: return UserDeviceSdkTypeAndroid;
      case 2: return UserDeviceSdkTypeIos;
      case 3: return UserDeviceSdkTypeWeb;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserDeviceSdkType extends EnumAdapter<UserDeviceSdkType> {
    ProtoAdapter_UserDeviceSdkType() {
      super(UserDeviceSdkType.class);
    }

    @Override
    protected UserDeviceSdkType fromValue(int value) {
      // Shares the public mapping, so adding a constant needs a case in the switch above to be
      // decodable.
      return UserDeviceSdkType.fromValue(value);
    }
  }
}
