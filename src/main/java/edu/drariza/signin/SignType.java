/*
 * Protobuf enum of sign kinds whose wire numbers 0–4 are stored in value and returned by getValue.
 * Its adapter decodes a number through fromValue, which maps unlisted numbers to null.
 */
package edu.drariza.signin;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SignType implements WireEnum {
  SignUnknown(0),

  SignNormal(1),

  SignGroupAuto(2),

  SignGroupPhoto(3),

  SignGroupNormal(4);

  public static final ProtoAdapter<SignType> ADAPTER = new ProtoAdapter_SignType();

  private final int value;

  SignType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static SignType fromValue(int value) {
    switch (value) {
      case 0: return SignUnknown;
      case 1: return SignNormal;
      case 2: return SignGroupAuto;
      case 3: return SignGroupPhoto;
      case 4: return SignGroupNormal;
      // Any number outside 0–4, such as 7, gives null. EnumAdapter then raises
      // EnumConstantNotFoundException, which message decoders keep as an unknown field.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_SignType extends EnumAdapter<SignType> {
    ProtoAdapter_SignType() {
      super(SignType.class);
    }

    @Override
    protected SignType fromValue(int value) {
      return SignType.fromValue(value);
    }
  }
}
