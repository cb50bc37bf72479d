/*
 * Device platform of a student as a protobuf enum, with 0 for unknown and 1 to 5 for the named
 * platforms. The nested adapter converts numbers back to constants through fromValue.
 */
package edu.drariza.student.list;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StudentDevicePlatform implements WireEnum {
  StudentDevicePlatformUnknown(0),

  StudentDevicePlatformIpad(1),

  StudentDevicePlatformIphone(2),

  StudentDevicePlatformAndroid(3),

  StudentDevicePlatformWindows(4),

  StudentDevicePlatformMac(5);

  public static final ProtoAdapter<StudentDevicePlatform> ADAPTER = new ProtoAdapter_StudentDevicePlatform();

  /**
   * Wire number for this constant, returned by getValue and written by the adapter.
   */
  private final int value;

  StudentDevicePlatform(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static StudentDevicePlatform fromValue(int value) {
    // Any number outside 0–5 gives null, and the adapter then signals an unknown constant instead
    // of returning a value.
    switch (value) {
      case 0: return StudentDevicePlatformUnknown;
      case 1: return StudentDevicePlatformIpad;
      case 2: return StudentDevicePlatformIphone;
      case 3: return StudentDevicePlatformAndroid;
      case 4: return StudentDevicePlatformWindows;
      case 5: return StudentDevicePlatformMac;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_StudentDevicePlatform extends EnumAdapter<StudentDevicePlatform> {
    ProtoAdapter_StudentDevicePlatform() {
      super(StudentDevicePlatform.class);
    }

    @Override
    protected StudentDevicePlatform fromValue(int value) {
      return StudentDevicePlatform.fromValue(value);
    }
  }
}
