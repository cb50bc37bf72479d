/*
 * Lists the stage positions a student can have, each tied to the integer that represents it on the
 * wire, and supplies a Wire adapter that maps those integers back to constants.
 */
package edu.drariza.student.list;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StudentStageStatus implements WireEnum {
  StudentStageStatusUnknown(0),

  /**
   * 台上
   */
  StudentStageStatusOnTopStage(1),

  StudentStageStatusOnBottomDefaultStage(2),

  StudentStageStatusOnBottomPositionStage(3),

  /**
   * 台下
   */
  StudentStageStatusOffStage(4);

  public static final ProtoAdapter<StudentStageStatus> ADAPTER = new ProtoAdapter_StudentStageStatus();

  /**
   * This is the wire number that getValue returns, and it must stay equal to the matching case in
   * fromValue.
   */
  private final int value;

  StudentStageStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static StudentStageStatus fromValue(int value) {
    switch (value) {
      case 0: return StudentStageStatusUnknown;
      case 1: return StudentStageStatusOnTopStage;
      case 2: return StudentStageStatusOnBottomDefaultStage;
      case 3: return StudentStageStatusOnBottomPositionStage;
      case 4: return StudentStageStatusOffStage;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_StudentStageStatus extends EnumAdapter<StudentStageStatus> {
    ProtoAdapter_StudentStageStatus() {
      super(StudentStageStatus.class);
    }

    @Override
    protected StudentStageStatus fromValue(int value) {
      return StudentStageStatus.fromValue(value);
    }
  }
}
