/*
 * Lists the status codes reported with a test result and ties each one to the integer written on
 * the wire. getValue returns that integer, and ADAPTER encodes and decodes it.
 */
package edu.drariza.devicedetect;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ErrorCode implements WireEnum {
  ErrorCodeUnknown(0),

  /**
   * 无权限
   */
  ErrorCodeNoPermission(1),

  ErrorCodeError(2),

  ErrorCodeSUCCESS(3);

  public static final ProtoAdapter<ErrorCode> ADAPTER = new ProtoAdapter_ErrorCode();

  private final int value;

  ErrorCode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * This is the reverse of getValue. Any number other than 0 to 3 gives null, which ADAPTER turns
   * into the EnumConstantNotFoundException that AudioResult's decoder catches.
   */
  public static ErrorCode fromValue(int value) {
    switch (value) {
      case 0: return ErrorCodeUnknown;
      case 1: return ErrorCodeNoPermission;
      case 2: return ErrorCodeError;
      case 3: return ErrorCodeSUCCESS;
      default: return null;
    }
  }

  private static final class ProtoAdapter_ErrorCode extends EnumAdapter<ErrorCode> {
    ProtoAdapter_ErrorCode() {
      super(ErrorCode.class);
    }

    @Override
    protected ErrorCode fromValue(int value) {
      return ErrorCode.fromValue(value);
    }
  }
}
