/*
 * A protobuf enum of teacher states mapped to the wire numbers 0, 1 and 2. Its adapter turns
 * decoded numbers back into constants through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TeacherState implements WireEnum {
  TeacherStateUnknown(0),

  TeacherStateInsideRoom(1),

  TeacherStateOutsideRoom(2);

  public static final ProtoAdapter<TeacherState> ADAPTER = new ProtoAdapter_TeacherState();

  private final int value;

  TeacherState(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Any number other than 0, 1 or 2 returns null, so callers, including the adapter, must handle a
   * missing constant.
   */
  public static TeacherState fromValue(int value) {
    switch (value) {
      case 0: return TeacherStateUnknown;
      case 1: return TeacherStateInsideRoom;
      case 2: return TeacherStateOutsideRoom;
      default: return null;
    }
  }

  private static final class ProtoAdapter_TeacherState extends EnumAdapter<TeacherState> {
    ProtoAdapter_TeacherState() {
      super(TeacherState.class);
    }

    @Override
    protected TeacherState fromValue(int value) {
      return TeacherState.fromValue(value);
    }
  }
}
