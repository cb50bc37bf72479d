/*
 * An enum of three stream modes, each paired with its protobuf number. Its Wire adapter maps
 * decoded numbers back to constants through fromValue.
 */
package edu.drariza.student.list;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StudentStreamMode implements WireEnum {
  StudentStreamModeUnknown(0),

  StudentStreamModePrimary(1),

  StudentStreamModeSecondary(2);

  public static final ProtoAdapter<StudentStreamMode> ADAPTER = new ProtoAdapter_StudentStreamMode();

  private final int value;

  StudentStreamMode(int value) {
    this.value = value;
  }

  public static StudentStreamMode fromValue(int value) {
    switch (value) {
      case 0: return StudentStreamModeUnknown;
      case 1: return StudentStreamModePrimary;
      case 2: return StudentStreamModeSecondary;
      // A number outside 0–2 yields null; for example, fromValue(5) is null. The EnumAdapter then
      // reports this as an unrecognised constant rather than picking a mode.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_StudentStreamMode extends EnumAdapter<StudentStreamMode> {
    ProtoAdapter_StudentStreamMode() {
      super(StudentStreamMode.class);
    }

    @Override
    protected StudentStreamMode fromValue(int value) {
      return StudentStreamMode.fromValue(value);
    }
  }
}
